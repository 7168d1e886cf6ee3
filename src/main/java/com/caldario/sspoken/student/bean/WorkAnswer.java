package com.caldario.sspoken.student.bean;

/**
 * Empty abstract base type; WordWorkAnswer extends it, so either can be held as a WorkAnswer.
 */
public abstract class WorkAnswer {

}
