package com.lordedor.datetime.wheelview;

/**
 * 滚轮适配器，供滚轮控件使用。
 * 
 */
public interface WheelAdapter {

    /**
     * 获取项目的总数
     * 
     * @return 项目总数
     */
    public int getItemsCount();

    /**
     * 在指定的索引处返回项目
     * 
     * @param index
     *            项的序号，> = 0和 <  {@link #getItemsCount()}
     * @return 指定索引处的项目的内容
     */
    public String getItem(int index);

    /**
     * 所有项目的最大长度。
     * 
     * @return 最大项目的长度
     * 
     */
    public int getMaximumLength();
}
