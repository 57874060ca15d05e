/*
 * Inherits every field of UploadAvatarResponse and adds only its own serialVersionUID.
 */
package com.brirevan.s4aservicetest.response;

/**
 * The result of a moments photo upload. It has the same fields as an avatar upload.
 */
public class UploadPhotoResponse extends UploadAvatarResponse{
	private static final long serialVersionUID = -3620975528443019125L;
}
