package com.calsalio.common;

/**
 * How RestClient sends its parameters: GET in the query, POST as a form body.
 */
public enum RequestMethod {
	GET, POST
}
