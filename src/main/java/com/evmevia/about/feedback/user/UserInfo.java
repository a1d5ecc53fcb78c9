/*
 * Carries one feedback post as plain strings, each written by its setter and read back by its
 * getter, with no checks or defaults, so a field never set stays null. The feedback text and type
 * travel with the sender's contact, facts about the device, and the name and version of the
 * product the feedback concerns.
 */
package com.evmevia.about.feedback.user;

/**
 * The fields of one feedback post: the feedback itself and the device and product it comes from.
 */
public class UserInfo {

    /**
     * The per-install id from AppUtil.getUID, the same one replies are later polled under.
     */
    private String uid;
    private String feedback_type;
    private String content;
    private String email;
    /**
     * Device facts (model, Android version, country, operator), each stored as given.
     */
    private String phone_model;
    private String android_version;
    private String country;
    private String operator;
    /**
     * Base64 text of a picked image as AppUtil.imageToString produces it; image_name goes with it.
     */
    private String image;
    private String image_name;
    private String product_name;
    private String product_version;
    /**
     * Held as text like every other field here.
     */
    private String product_version_code;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFeedback_type() {
        return feedback_type;
    }

    public void setFeedback_type(String feedback_type) {
        this.feedback_type = feedback_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_version() {
        return product_version;
    }

    public void setProduct_version(String product_version) {
        this.product_version = product_version;
    }

    public String getProduct_version_code() {
        return product_version_code;
    }

    public void setProduct_version_code(String product_version_code) {
        this.product_version_code = product_version_code;
    }
}
