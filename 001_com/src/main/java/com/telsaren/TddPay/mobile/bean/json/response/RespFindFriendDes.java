/*
 * Same shape as FindFriendDesRespBean, but its list holds FindFriendDes profiles; it extends the
 * shared response type and pairs each private field with a plain getter and setter.
 */
package com.telsaren.TddPay.mobile.bean.json.response;

import com.telsaren.TddPay.network.http.entity.ResponseEntity;

import java.util.List;

public class RespFindFriendDes extends ResponseEntity {
    private String myChests;
    private String myChestsImg;
    /**
     * Spelled oponChests in the field and its accessors alike, unlike openChestsImg below;
     * renaming any one of them changes the property name that mapping by field or getter would
     * see.
     */
    private String oponChests;
    private String openChestsImg;
    private List<FindFriendDes> lifeList;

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

    public List<FindFriendDes> getLifeList() {
        return lifeList;
    }

    public void setLifeList(List<FindFriendDes> lifeList) {
        this.lifeList = lifeList;
    }
}
