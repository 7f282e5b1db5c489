/*
 * Plain holder for an image's name plus its original and resized URLs; it does not extend Model,
 * so it is not stored, and BaseResponseModel exposes one through getAnswerImg.
 */
package com.jalbevik.dashixiong.model;

public class AnswerImage {
    private String imageName;
    private String originalImgUrl;
    private String resizedImgUrl;

    public String getImageName() {
        return imageName;
    }

    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public String getResizedImgUrl() {
        return resizedImgUrl;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    public void setResizedImgUrl(String resizedImgUrl) {
        this.resizedImgUrl = resizedImgUrl;
    }
}
