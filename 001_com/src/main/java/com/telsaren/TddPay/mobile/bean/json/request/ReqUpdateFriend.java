/*
 * Profile-update holder whose twelve public String fields are set together by its only
 * constructor.
 */
package com.telsaren.TddPay.mobile.bean.json.request;

public class ReqUpdateFriend {
    public String name;
    public String age;
    public String sex;
    public String photo;
    public String star;
    public String birthDate;
    public String country;
    public String province;

    public String autograph;
    public String updateType;

    public String emotionState;
    public String profession;


    /**
     * Takes twelve String parameters in field order, so transposed arguments compile without
     * error. age is text, not a number. With no no-argument constructor, every value must be
     * passed, with null wherever one is unused.
     */
    public ReqUpdateFriend(String name, String age, String sex, String photo, String star, String birthDate,
                           String country, String province,String autograph,String updateType,String emotionState, String
                                   profession) {
        this.name = name;
        this.age = age;
        this.sex = sex;
        this.photo = photo;
        this.star = star;
        this.birthDate = birthDate;
        this.country = country;
        this.province = province;
        this.autograph=autograph;
        this.updateType=updateType;
        this.emotionState=emotionState;
        this.profession=profession;

    }
}
