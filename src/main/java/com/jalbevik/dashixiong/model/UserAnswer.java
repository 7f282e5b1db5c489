/*
 * Gives CollectAnswer's fields their own userAnswer table; ResponseModel lists these.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Table;

@Table(name="userAnswer",id = "_id")
public class UserAnswer extends CollectAnswer{
}
