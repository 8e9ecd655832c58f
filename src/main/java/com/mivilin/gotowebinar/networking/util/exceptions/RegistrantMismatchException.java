/*
 * Unchecked exception that adds no message, fields or behavior to RuntimeException.
 */
package com.mivilin.gotowebinar.networking.util.exceptions;

public class RegistrantMismatchException extends RuntimeException
{

}
