/*
 * Response carrying the member's own and opened chest values with their images, plus a list of
 * UserInfoRespBean entries; it extends the shared response type and exposes each field only
 * through a getter and setter.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class FindFriendDesRespBean extends ResponseEntity {
    private String myChests;
    private String myChestsImg;
    private String oponChests;
    private String openChestsImg;
    /**
     * Stays null until set; the setter keeps the given list itself, so later changes to that list
     * show through getLifeList.
     */
    private List<UserInfoRespBean> lifeList;

    public String getMyChests() {
        return myChests;
    }

    public void setMyChests(String myChests) {
        this.myChests = myChests;
    }

    public String getMyChestsImg() {
        return myChestsImg;
    }

    public void setMyChestsImg(String myChestsImg) {
        this.myChestsImg = myChestsImg;
    }

    public String getOponChests() {
        return oponChests;
    }

    public void setOponChests(String oponChests) {
        this.oponChests = oponChests;
    }

    public String getOpenChestsImg() {
        return openChestsImg;
    }

    public void setOpenChestsImg(String openChestsImg) {
        this.openChestsImg = openChestsImg;
    }

    public List<UserInfoRespBean> getLifeList() {
        return lifeList;
    }

    public void setLifeList(List<UserInfoRespBean> lifeList) {
        this.lifeList = lifeList;
    }
}
