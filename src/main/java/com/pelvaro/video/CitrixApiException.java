package com.pelvaro.video;

/**
 * CitrixApiException indicates an error processing a request on the Citrix Video API.
 */
public class CitrixApiException extends Exception {
  /**
   * Fixed value, so serialized forms stay compatible as long as it is left unchanged.
   */
  private static final long serialVersionUID = 4711;

  public CitrixApiException(String message)
  {
    super(message);
  }
}
