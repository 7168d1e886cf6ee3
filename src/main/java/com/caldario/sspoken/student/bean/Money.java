package com.caldario.sspoken.student.bean;

/**
 * Holds a float amount and a paypwd flag with plain accessors; toString prints both.
 */
public class Money {

	/**
	 * A float keeps about seven significant digits, so amounts are rounded to that precision.
	 */
	private float amount;
	private boolean paypwd;
	
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public boolean isPaypwd() {
		return paypwd;
	}
	public void setPaypwd(boolean paypwd) {
		this.paypwd = paypwd;
	}
	@Override
	public String toString() {
		return "Money [amount=" + amount + ", paypwd=" + paypwd + "]";
	}
	
	
}
