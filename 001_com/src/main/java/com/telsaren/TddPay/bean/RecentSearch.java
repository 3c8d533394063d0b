/*
 * Records one recent search entry (member number, keyword, time, tag) and bases equality and
 * hashing on the keyword alone, so a set of entries keeps one per keyword.
 */
package com.telsaren.TddPay.bean;

/**
 * @Description: 最近搜索
 */
public class RecentSearch extends DataPacket {

    private static final long serialVersionUID = -2294610581002836952L;

    private String search_memberno;//String 用户号
    private String search_kerwords;// 字符串 + 搜索关键字入库
    private String search_time;// 字符串 + 时间入库
    private String tag;

    /**
     * Overrides DataPacket's tag accessors with this class's own field.
     */
    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSearch_kerwords() {
        return search_kerwords;
    }

    public void setSearch_kerwords(String search_kerwords) {
        this.search_kerwords = search_kerwords;
    }

    public String getSearch_memberno() {
        return search_memberno;
    }

    public void setSearch_memberno(String search_memberno) {
        this.search_memberno = search_memberno;
    }

    public String getSearch_time() {
        return search_time;
    }

    public void setSearch_time(String search_time) {
        this.search_time = search_time;
    }

    /**
     * Two entries with keyword "abc" but different times are equal, and a subclass instance never
     * matches. The other object's keyword must be non-null or this throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;

        if (this == obj) {

            equal = true;

        } else {

            if (obj != null && obj.getClass() == RecentSearch.class) {

                RecentSearch n = (RecentSearch) obj;
                equal = n.search_kerwords.equals(search_kerwords);

            }

        }

        return equal;

    }

    /**
     * Uses only the keyword, matching equals; a null keyword throws here.
     */
    @Override
    public int hashCode() {
        return this.search_kerwords.hashCode();
    }

}
