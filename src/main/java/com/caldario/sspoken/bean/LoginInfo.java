package com.caldario.sspoken.bean;

/**
 * The data of the welcome login reply; it is only logged, so no key is read.
 */
public class LoginInfo {
}
