/*
 * Holds the banner answer. There are only getters, so the image list and its urls come from
 * parsing; images stays null unless the parsed answer sets it, so callers check it before
 * iterating.
 */
package com.bridanix.wxgl.bean;

import java.util.List;

/**
 * The home tab's banner images: {success, result:{images:[{url}]}}.
 */
public class BannerBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
