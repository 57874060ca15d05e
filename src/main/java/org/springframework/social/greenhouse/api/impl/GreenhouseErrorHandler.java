package org.springframework.social.greenhouse.api.impl;

import org.springframework.web.client.DefaultResponseErrorHandler;

/* Greenhouse RESTful서버 에러처리를 위한 에러핸들러
 *
 */
public class GreenhouseErrorHandler extends DefaultResponseErrorHandler {

}
