/*
 * Read-only view of the splash-ad answer. The address sits three levels down, at
 * getResult().getImage().getUrl(), so check each level for null before stepping into it.
 */
package com.bridanix.wxgl.bean;

/**
 * The splash ad: {success, result:{image:{url}}}.
 */
public class SplashAdImgBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
