/*
 * Lets a bound client hand Privacy_Service a package name that pauses its lock prompt.
 */
package com.lordedor.clockphonelady.ultimate.serviece;

public interface IService {
	void callTempStopProtect(String packname);
}
