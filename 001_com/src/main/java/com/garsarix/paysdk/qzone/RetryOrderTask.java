/*
 * Runnable that runs order verification again for one order through the manager's verifyOrder. It
 * reuses the manager's context field and the original listener.
 */
package com.garsarix.paysdk.qzone;

import com.garsarix.paysdk.cpapi.CPOrderInfo;

class RetryOrderTask implements Runnable {
    final QzonePayManager client;
    final CPOrderInfo orderInfo;
    final VerifyOrderListener listener;

    RetryOrderTask(QzonePayManager client, CPOrderInfo orderInfo, VerifyOrderListener listener) {
        this.client = client;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.verifyOrder(client.context, orderInfo, listener);
    }
}
