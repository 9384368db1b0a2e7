// Stand-in for the Play billing service (not rebuilt): the result code of a billing call.
package com.tallavia.SilentCamera.billing;

public class BillingResult
{
  public static final int OK = 0;
  public static final int BILLING_UNAVAILABLE = 3;

  private final int response;

  public BillingResult(int response)
  {
    this.response = response;
  }

  public boolean isSuccess()
  {
    return response == OK;
  }

  public boolean isFailure()
  {
    return !isSuccess();
  }
}
