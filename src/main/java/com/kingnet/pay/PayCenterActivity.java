package com.kingnet.pay;

import com.app.pay_ky.base.PayBaseActivity;

/**
 * Store pay screen. The SDK only names it to keep the float ball hidden over it
 * (FloatNoDisplayUtil); it opens nothing of its own.
 */
public class PayCenterActivity extends PayBaseActivity {
}
