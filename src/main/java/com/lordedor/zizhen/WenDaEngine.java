package com.lordedor.zizhen;

import java.util.List;

/**
 * Declares the one call that supplies a list of WenDa objects.
 */
public interface WenDaEngine {
	public List<WenDa> getServiceHelpList();
}
