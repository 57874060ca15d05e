/*
 * Adds a boxed member id to GeneralResponse and is built only through its three-argument
 * constructor.
 */
package com.brirevan.s4aservicetest.response;

/**
 * The answer of a registration or a request for an SMS code: a GeneralResponse with the member's
 * id, which is 0 where no member was made.
 */
public class RegisterResponse extends GeneralResponse{
	private static final long serialVersionUID = 4417652985723346609L;
	/**
	 * A Long, so unlike the inherited int fields it can be null.
	 */
	private Long memberid;
	
	public RegisterResponse(String description, Integer returncode, Long memberid) {
		setDescription(description);
		// setReturncode takes an int, so a null returncode throws NullPointerException here.
		setReturncode(returncode);
		this.memberid = memberid;
	}
	public Long getMemberid() {
		return memberid;
	}
	public void setMemberid(Long memberid) {
		this.memberid = memberid;
	}
}
