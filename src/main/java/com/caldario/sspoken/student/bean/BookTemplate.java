package com.caldario.sspoken.student.bean;

/**
 * The template object of a paper section; none of its keys is read.
 */
public class BookTemplate {
}
