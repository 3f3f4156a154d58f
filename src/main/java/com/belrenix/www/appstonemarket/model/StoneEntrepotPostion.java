/*
 * Pairs a position string with a number string. Both are fixed by the constructor, since there are
 * no setters.
 */
package com.belrenix.www.appstonemarket.model;

public class StoneEntrepotPostion {
    String num;
    String position;

    public String getNum() {
        return num;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The parameter order is (position, num), the reverse of the field order. Swapping the
     * arguments silently stores each value in the other field.
     */
    public StoneEntrepotPostion(String position , String num){
        this.position = position;
        this.num = num;
    }
}
