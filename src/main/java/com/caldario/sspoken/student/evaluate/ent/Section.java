/*
 * A paragraph type that adds nothing to Sentence except its own serialization version id.
 */
package com.caldario.sspoken.student.evaluate.ent;

/**
 * 段落对象
 *
 */
public class Section extends Sentence {
	private static final long serialVersionUID = 1L;
}
