/*
 * Describes one purchase that SdkManager.pay hands to the dock's child_pay. Price is the only int
 * and defaults to 0; every other field is a string that stays null until set.
 */
package com.mellerel.entity;

/**
 * One purchase: platform_info is the game's order number.
 */
public class MellerelPay {
    private String platform_info;
    private int price;
    private String remark;
    private String role_name;
    private String title;
    /**
     * Write-only: there is no getter, so a dock cannot read the count back.
     */
    private String nums;

    public String getPlatform_info() {
        return platform_info;
    }

    public void setPlatform_info(String platform_info) {
        this.platform_info = platform_info;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
