/*
 * Stand-in for the billing SDK, which this build cannot have: only the members the project calls.
 * Billing service stand-in: it takes no payment, see APPayGameService.
 */
package com.pay.api;

public interface IAPPayGameServiceCallBack {
    void PayGameNeedLogin();

    void PayGameServiceCallBack(APPayResponseInfo info);
}
