/*
 * Routes account and general API requests, one overload per parameter type, to a single
 * AccountRequestSender created lazily along with the dispatcher. getInstance sets the sender
 * before publishing the instance under double-checked locking, and each method checks the sender
 * and then forwards its arguments unchanged. Most calls take a TextCallback followed by a
 * FilterChain. The PayConfigParam call takes neither, and ContactParam has both a normal send and
 * a retry send under different method names.
 */
package com.garsarix.paysdk.dispatch;

import android.content.Context;

import com.garsarix.paysdk.net.request.FilterChain;
import com.garsarix.paysdk.g.b.apiparams.AccountParam;
import com.garsarix.paysdk.g.b.apiparams.AddressParam;
import com.garsarix.paysdk.g.b.apiparams.BankCardParam;
import com.garsarix.paysdk.g.b.apiparams.BareParam;
import com.garsarix.paysdk.g.b.apiparams.ChannelParam;
import com.garsarix.paysdk.g.b.apiparams.ContactParam;
import com.garsarix.paysdk.g.b.apiparams.CounterParam;
import com.garsarix.paysdk.g.b.apiparams.InvoiceParam;
import com.garsarix.paysdk.g.b.apiparams.LimitParam;
import com.garsarix.paysdk.g.b.apiparams.LoginParam;
import com.garsarix.paysdk.g.b.apiparams.PayConfigParam;
import com.garsarix.paysdk.g.b.apiparams.PhoneParam;
import com.garsarix.paysdk.g.b.apiparams.QueryParam;
import com.garsarix.paysdk.g.b.apiparams.RefundParam;
import com.garsarix.paysdk.g.b.apiparams.ResultParam;
import com.garsarix.paysdk.g.b.apiparams.SessionParam;
import com.garsarix.paysdk.g.b.apiparams.ShippingParam;
import com.garsarix.paysdk.g.b.apiparams.SizeParam;
import com.garsarix.paysdk.g.b.apiparams.StatusParam;
import com.garsarix.paysdk.g.e.account.AccountRequestSender;

/**
 * Not final, but its only constructor is private, so getInstance is the only way to obtain an
 * instance.
 */
public class RequestDispatcher {

    /**
     * volatile for the unlocked first read in getInstance; without it a thread could see the
     * reference before the sender write.
     */
    private static volatile RequestDispatcher instance = null;
    /**
     * Typed as RequestSink but set to an AccountRequestSender in getInstance, the only place that
     * creates a dispatcher; nothing here reassigns it.
     */
    private RequestSink sender;

    private RequestDispatcher() {
    }

    /**
     * The lock is taken only while the instance is still null, and the second check inside it
     * keeps the dispatcher single when threads race.
     */
    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    // The sender is set on a local before instance is assigned, so the volatile
                    // write publishes a fully wired dispatcher.
                    RequestDispatcher dispatcher = new RequestDispatcher();
                    dispatcher.sender = new AccountRequestSender();
                    instance = dispatcher;
                }
            }
        }
        return instance;
    }

    /**
     * The overload is chosen from the declared type of data at compile time; here the callback
     * comes before the chain, the reverse of PayRequestManager.
     */
    public void sendRequest(Context context, PhoneParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            // Unchecked and thrown only when sender is null; the callback is not invoked, so the
            // caller learns of the failure only from this exception.
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, AddressParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, ChannelParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, SessionParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, QueryParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, ShippingParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, RefundParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, AccountParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, CounterParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, BankCardParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, ContactParam data, TextCallback callback, FilterChain chain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,chain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    /**
     * Takes no callback or filter chain, so nothing is reported back to the caller through this
     * method.
     */
    public void sendRequest(Context context, PayConfigParam data){
        if (sender != null) {
            sender.sendRequest(context, data);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    /**
     * From here on the chain parameter is named filterChain instead of chain; it is still passed
     * in the same position.
     */
    public void sendRequest(Context context, ResultParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, LimitParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, SizeParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    /**
     * It needs its own name because sendRequest already has a ContactParam overload with the same
     * parameter list; this one calls the sink's sendRetryRequest instead.
     */
    public void sendRetryRequest(Context context, ContactParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRetryRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, StatusParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }

    public void sendRequest(Context context, LoginParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    public void sendRequest(Context context, BareParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
    /**
     * As with every method here, only sender is null-checked; context, data, callback and chain go
     * through as given.
     */
    public void sendRequest(Context context, InvoiceParam data, TextCallback callback, FilterChain filterChain) {
        if (sender != null) {
            sender.sendRequest(context, data, callback,filterChain);
        } else {
            throw new RuntimeException("ISendRequest don't bean implemented");
        }
    }
}
