package com.telsaren.TddPay.activity.life.chatview;

/**
 * What a chat list holds.
 */
public class Entity {
}
