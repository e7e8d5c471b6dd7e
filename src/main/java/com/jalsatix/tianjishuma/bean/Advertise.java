package com.jalsatix.tianjishuma.bean;

/**
 * The article advertisement block; nothing reads its content.
 */
public class Advertise {
}
