/*
 * Gives UserQuestion's fields their own userFollowQuestion table; FollowReponse lists these.
 */
package com.jalbevik.dashixiong.model;

import com.activeandroid.annotation.Table;

@Table(name="userFollowQuestion",id = "_id")
public class UserFollowQuestion extends UserQuestion{

}
