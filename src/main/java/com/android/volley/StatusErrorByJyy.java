/*
 * A VolleyError subtype whose three constructors each hand their argument to the matching
 * superclass constructor.
 */
package com.android.volley;

public class StatusErrorByJyy extends VolleyError
{
  public StatusErrorByJyy()
  {
  }

  public StatusErrorByJyy(String exceptionMessage)
  {
    super(exceptionMessage);
  }

  public StatusErrorByJyy(Throwable reason)
  {
    super(reason);
  }
}
