/*
 * Serializable holder for the file path of one picked image; the path defaults to an empty string
 * rather than null.
 */
package com.renrono.wsin.views.bean.datas;

import java.io.Serializable;

public class PhotoSelectData implements Serializable {
    /**
     * 选择的图片
     */
    private static final long serialVersionUID = 1L;
    private String imagePath = ""; // 图片路径

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
