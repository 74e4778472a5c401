/*
 * Gives payment code one lazily created entry point that forwards each kind of payment parameter
 * object to an OrderRequestSender. getInstance builds the only instance under a class lock and
 * sets its sender before publishing it. Every sendPayRequest overload checks that sender, then
 * passes context, parameters, filter chain and callback through unchanged. Nothing is returned, so
 * the callback is handed on for the sender to report through. Callers must go through getInstance,
 * because the private constructor does not set the sender.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.payparams.AliNoPWDPayParam;
import com.garsarix.paysdk.g.b.payparams.BankParam;
import com.garsarix.paysdk.g.b.payparams.CardPayParam;
import com.garsarix.paysdk.g.b.payparams.EmptyParam;
import com.garsarix.paysdk.g.b.payparams.ItemParam;
import com.garsarix.paysdk.g.b.payparams.ItemPriceParam;
import com.garsarix.paysdk.g.b.payparams.KeyValueParam;
import com.garsarix.paysdk.g.b.payparams.MultiAmountParam;
import com.garsarix.paysdk.g.b.payparams.NoticeParam;
import com.garsarix.paysdk.g.b.payparams.OrderParam;
import com.garsarix.paysdk.g.b.payparams.PageParam;
import com.garsarix.paysdk.g.b.payparams.PayOrderParam;
import com.garsarix.paysdk.g.b.payparams.RangeParam;
import com.garsarix.paysdk.g.b.payparams.ReceiptParam;
import com.garsarix.paysdk.g.b.payparams.TokenParam;
import com.garsarix.paysdk.g.b.payparams.TransferParam;
import com.garsarix.paysdk.g.e.order.OrderRequestSender;

/**
 * Final, with only a private constructor, so no subclass or second instance can replace the sender
 * set up in getInstance.
 */
public final class PayRequestManager {

    /**
     * volatile so that a thread which sees a non-null value in the unlocked first check also sees
     * the sender that was assigned before publication.
     */
    private static volatile PayRequestManager instance = null;
    /**
     * Typed as PayRequestSender but set once in getInstance to an OrderRequestSender; nothing in
     * this class reassigns it, and the overloads still null-check it.
     */
    private PayRequestSender sender;

    private PayRequestManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PayRequestManager getInstance() {
        if (instance == null) {
            synchronized (PayRequestManager.class) {
                if (instance == null) {
                    // The instance is built in a local and fully wired before the volatile
                    // assignment, so no thread can see an instance whose sender is still null.
                    PayRequestManager created = new PayRequestManager();
                    created.sender = new OrderRequestSender();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * The overload is picked at compile time from the declared type of data, not from its runtime
     * class.
     */
    public void sendPayRequest(Context context, CardPayParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            // The call into the sender runs on the caller's thread, inside this method.
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            // Thrown only when sender is null; it is unchecked and the callback is never invoked,
            // so the exception is the caller's only sign that nothing was sent.
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, TransferParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, BankParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, PageParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, MultiAmountParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, NoticeParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, RangeParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, ItemParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, ReceiptParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, PayOrderParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, TokenParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, KeyValueParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, AliNoPWDPayParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, ItemPriceParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    public void sendPayRequest(Context context, EmptyParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }

    /**
     * As in every overload here, only sender is checked; a null context, data, chain or callback
     * is passed on for the sender to deal with.
     */
    public void sendPayRequest(Context context, OrderParam data, FilterChain filterchain, TextCallback callback) {
        if (sender != null) {
            sender.sendPayRequest(context, data, filterchain, callback);
        } else {
            throw new RuntimeException("ISendPayRequest don't bean implemented");
        }
    }
}
