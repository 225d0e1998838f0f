/*
 * Runs a store purchase cycle: it looks up product details, starts the purchase flow for one
 * product, and turns each billing result into a BillingState. The state is kept in an atomic
 * reference and posted through EventBusHelper. Purchase lists from callbacks go through
 * filterVerifiedPurchases, which keeps only purchases whose RSA signature checks out against
 * securityConfig.publicKey and asks for acknowledgement of verified purchases that are not yet
 * acknowledged. A successful setup, or a result code of 7 with no verified purchase, schedules a
 * DispatchTask through Analytics.execute. billingClient, securityConfig and stateReporter are
 * dereferenced without null checks, so they must be assigned before these methods run.
 */
package app.billing;

import background.Analytics;

import app.purchase.AcknowledgeListener;

import state.BillingState;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import app.events.EventBusHelper;
import com.safedk.android.utils.Logger;

import i.B_2;
import i.C_2;
import i.i_2;
import i.k_2;
import i.p_2;
import i.r_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class BillingController {

  public Context context;
  public i.a_2 billingClient;
  public SecurityConfig securityConfig;
  public EventBusHelper stateReporter;
  public String[] productIds;
  public ArrayList<String> subscriptionIds;
  public ArrayList<String> inAppIds;
  /**
   * Looked up by handleResponse with result.a autoboxed to Integer, so entries only match when
   * keyed by Integer codes.
   */
  public final HashMap responseMessages = new HashMap();
  public final ArrayList pendingRequests = new ArrayList();
  public final ArrayList listeners = new ArrayList();
  /**
   * Written only through setState; it is null until the first setState call, and isSubscribed
   * reports false during that time.
   */
  public final AtomicReference<BillingState> state = new AtomicReference();
  /**
   * Set to true only by onPurchasesVerified, and only when the result code is 0 and at least one
   * purchase passes verification.
   */
  public final AtomicBoolean subscriptionActive = new AtomicBoolean();
  /**
   * Reset to 1000 ms whenever setup reports code 0.
   */
  public long retryDelayMs = 1000L;

  /**
   * When the offers list h is null or empty, returns the a field of productDetails.a() if that is
   * non-null, and otherwise "". When offers exist, it reads the first offer's phases list and
   * returns the a of its first entry, or "" if that list is empty. For example, offers [o1, o2]
   * where o1 has phases [p1, p2] gives p1.a. Any later offers or phases are ignored.
   */
  public static String getOfferToken(i.d_2 productDetails) {
    String token = "";
    List offers = productDetails.h;
    if (offers == null || offers.isEmpty()) {
      if (productDetails.a() != null) {
        return productDetails.a().a;
      }
    } else {
      i.d_2.d_3 first = (i.d_2.d_3) offers.get(0);
      List phases = first.b.a;
      if (!phases.isEmpty()) {
        token = ((i.d_2.b_2) phases.get(0)).a;
      }
    }
    return token;
  }

  /**
   * A null state, before any result arrives, compares unequal and gives false.
   */
  public final boolean isSubscribed() {
    return this.state.get() == BillingState.SUBSCRIBED;
  }

  /**
   * An empty id list returns at once and the listener is never called. Otherwise each id is
   * wrapped together with the one given type. Because every entry shares that type, the same-type
   * check can hold at most one value and passes. Failures found before submission still reach
   * PurchaseUpdateHandler.onPurchasesUpdated, with an empty list and a result taken from b_2.
   */
  public final void queryProductDetailsAsync(String type, ArrayList productIds) {
    if (!productIds.isEmpty()) {
      ArrayList products = new ArrayList();

      for (Object o : productIds) {
        i.f_2.b_2.a_2 product = new i.f_2.b_2.a_2();
        String productId = (String) o;
        product.a = (productId);
        product.b = (type);
        // The type is checked inside the loop, so a "first_party" type throws on the first id
        // before any request is built.
        if ("first_party".equals(type)) {
          throw new IllegalArgumentException(
              "Serialized doc id must be provided for first party products.");
        }
        if (product.a == null) {
          throw new IllegalArgumentException("Product id must be provided.");
        }

        products.add(new i.f_2.b_2(product));
      }

      i.f_2.a_2 paramsBuilder = new i.f_2.a_2();
      if (products.isEmpty()) {
        throw new IllegalArgumentException("Product list cannot be empty.");
      }
      HashSet typesPresent = new HashSet();
      for (Object o : products) {
        i.f_2.b_2 productEntry = (i.f_2.b_2) o;
        // Entries of type "play_pass_subs" are left out of the set, so they never count as a
        // conflicting type.
        if (!"play_pass_subs".equals(productEntry.b)) {
          typesPresent.add(productEntry.b);
        }
      }
      if (typesPresent.size() > 1) {
        throw new IllegalArgumentException("All products should be of the same product type.");
      }
      paramsBuilder.a = (zzai.zzj(products));
      i.f_2 params = new i.f_2(paramsBuilder);

      i.a_2 client = this.billingClient;
      PurchaseUpdateHandler listener = new PurchaseUpdateHandler(this);

      // Each early exit logs the result through client.g and then reports it to the listener with
      // an empty list. The caller therefore always gets exactly one callback for a non-empty
      // request.
      if (!client.a()) {
        com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.j;
        client.g.a(p_2.a(2, 7, result));
        listener.onPurchasesUpdated(result, new ArrayList(0));
        return;
      }

      if (!client.q) {
        zzb.zzk("BillingClient", "Querying product details is not supported.");
        r_2 logger = client.g;
        com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.o;
        logger.a(p_2.a(20, 7, result));
        listener.onPurchasesUpdated(result, new ArrayList(0));
        return;
      }

      // Submits the query with 30000 ms and an i.j_2 as the other callback. A null Future means it
      // was not submitted, and the result then comes from client.f().
      Future task = client.g(new i_2(client, params, listener), 30000L, new i.j_2(client, listener), client.d());
      if(task == null) {
        com.android.billingclient.api.a_2 result = client.f();
        client.g.a(p_2.a(25, 7, result));
        listener.onPurchasesUpdated(result, new ArrayList(0));
      }
    }
  }

  /**
   * Only code 0 resets retryDelayMs, and it does not set a state itself. The dispatch task is
   * queued only when client.a() is also true. Code 3 maps to UNSUPPORTED, and every other code
   * maps to ERROR.
   */
  public final void onBillingSetupFinished(@NonNull com.android.billingclient.api.a_2 result) {
    handleResponse(result);
    switch (result.a) {
      case 0:
        if (this.billingClient.a()) {
          Analytics.execute(new DispatchTask(this, 0));
        }
        this.retryDelayMs = 1000L;
        break;
      case 3:
        setState(BillingState.UNSUPPORTED);
        break;
      default:
        setState(BillingState.ERROR);
    }
  }

  /**
   * The list is filtered before it is judged, so a code 0 batch that holds only pending or badly
   * signed purchases becomes PURCHASE_FAILED. For example, one purchase with purchaseState 4 gives
   * PURCHASE_FAILED. Filtering also sends acknowledgements for verified purchases that are
   * unacknowledged.
   */
  public final void onPurchasesUpdated(@NonNull com.android.billingclient.api.a_2 result,
      @Nullable List<Purchase> purchases) {
    handleResponse(result);
    switch (result.a) {
      case 0:
        if (filterVerifiedPurchases(purchases).isEmpty()) {
          setState(BillingState.PURCHASE_FAILED);
          break;
        } else {
          setState(BillingState.SUBSCRIBED);
          break;
        }
      case 1:
        setState(BillingState.CANCELLED);
        break;
      case 3:
        setState(BillingState.PURCHASE_FAILED);
        break;
      case 7:
        // For code 7 with no verified purchase, the state is left unchanged and a DispatchTask is
        // queued, but only while client.a() is true.
        if (!filterVerifiedPurchases(purchases).isEmpty()) {
          setState(BillingState.SUBSCRIBED);
        } else if (this.billingClient.a()) {
          Analytics.execute(new DispatchTask(this, 0));
        }
        break;
      default:
        setState(BillingState.ERROR);
    }
  }

  /**
   * The new value is stored before it is posted, so a subscriber calling isSubscribed while
   * handling the event sees it. A null stateReporter throws at getClass after the store but before
   * the post.
   */
  public final void setState(BillingState newState) {
    this.state.set(newState);
    this.stateReporter.getClass();
    EventBusHelper.post(newState);
  }

  /**
   * A missing product or a false client.a() sets ERROR and returns. Otherwise the method builds
   * parameters for exactly one product and submits the purchase request. Every outcome in the flow
   * block assigns result. Any nonzero result code sets ERROR. A successful launch leaves the state
   * as it is until a purchase callback arrives.
   */
  public final void launchBillingFlow(Activity activity, i.d_2 productDetails) {
    if (!this.billingClient.a() || productDetails == null) {
      BillingState billingState = BillingState.ERROR;
      setState(billingState);
      return;
    } else {
      i.b_2.a_2.a_3 productDetailsParamsBuilder = new i.b_2.a_2.a_3();
      productDetailsParamsBuilder.a = productDetails;

      if (productDetails.a() != null) {
        productDetails.a().getClass();
        String offerToken = productDetails.a().b;
        if (offerToken != null) {
          productDetailsParamsBuilder.b = offerToken;
        }
      }
      List offers = productDetails.h;
      if (offers != null && !offers.isEmpty()) {
        productDetailsParamsBuilder.b = ((i.d_2.d_3) productDetails.h.get(0)).a;
      }

      zzaa.zzc(productDetailsParamsBuilder.a,
          "ProductDetails is required for constructing ProductDetailsParams.");
      if (productDetailsParamsBuilder.a.h != null) {
        zzaa.zzc(productDetailsParamsBuilder.b,
            "offerToken is required for constructing ProductDetailsParams for subscriptions.");
      }
      // The list holds exactly one entry, so the type loop below never passes index 0. The
      // package-name loop compares that entry with itself, so neither check can throw here.
      List list = Collections.singletonList(new i.b_2.a_2(productDetailsParamsBuilder));
      ArrayList productDetailsParamsList = new ArrayList(list);

      boolean empty = productDetailsParamsList.isEmpty();
      if(empty) { throw new IllegalArgumentException("Details of the products must be provided."); }

      i.b_2.a_2 productDetailsParams = (i.b_2.a_2) productDetailsParamsList.get(0);
      boolean malformed = false;

      for(int index = 0; index < productDetailsParamsList.size(); index++) {
        i.b_2.a_2 product = (i.b_2.a_2) productDetailsParamsList.get(index);
        if (product == null) {
          throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
        if (index != 0 && !product.a.d.equals("play_pass_subs")) {
          if (!product.a.d.equals(productDetailsParams.a.d)) {
            malformed = true;
            break;
          }
        }
      }

      if(malformed) { throw new IllegalArgumentException("All products should have same ProductType."); }

      String s2 = productDetailsParams.a.b.optString("packageName");
      for (Object param : productDetailsParamsList) {
        i.b_2.a_2 productDetailsParams2 = (i.b_2.a_2) param;
        if (!productDetailsParams.a.d.equals("play_pass_subs") && !productDetailsParams2.a.d
            .equals("play_pass_subs") && !s2.equals(
            productDetailsParams2.a.b.optString("packageName"))) {
          throw new IllegalArgumentException("All products must have the same package name.");
        }
      }

      i.b_2 paramsObj = new i.b_2();
      paramsObj.a = !empty && !((i.b_2.a_2) productDetailsParamsList.get(0)).a.b.optString("packageName").isEmpty();
      int hasOldSkuInfo = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? 0 : 1;
      boolean noExternalTransactionId = TextUtils.isEmpty(null);
      if (hasOldSkuInfo == 0 || noExternalTransactionId) {
        paramsObj.b = new i.b_2.b_3();
        paramsObj.d = new ArrayList();
        paramsObj.c = zzai.zzj(productDetailsParamsList);


        i.a_2 client = this.billingClient;
        com.android.billingclient.api.a_2 result;

        flow:
        {
          // Checks client.e and client.e.b first, so no other capability is tested when either is
          // null.
          if (client.e == null || client.e.b == null) {
            r_2 logger = client.g;
            result = com.android.billingclient.api.b_2.q;
            logger.a(p_2.a(12, 2, result));
          } else {
            if (client.a()) {
              ArrayList sku = new ArrayList();
              sku.addAll(paramsObj.d);
              List productDetailsParamsList2 = paramsObj.c;

              SkuDetails skuDetails = (SkuDetails) zzan.zza(sku, null);
              i.b_2.a_2 productDetailsParams3 = (i.b_2.a_2) zzan
                  .zza(productDetailsParamsList2, null);

              // only ProductDetails are set on these params, never SkuDetails
              if (skuDetails != null) {
                throw null;
              }
              String productId = productDetailsParams3.a.c;
              String productType = productDetailsParams3.a.d;

              if (productType.equals("subs") && !client.j) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                r_2 logger = client.g;
                result = com.android.billingclient.api.b_2.l;
                logger.a(p_2.a(9, 2, result));
                client.e(result);
              } else {
                paramsObj.b.getClass();
                if (!paramsObj.a || client.l) {
                  if (sku.size() > 1 && !client.p) {
                    zzb.zzk("BillingClient",
                        "Current client doesn't support multi-item purchases.");
                    r_2 logger = client.g;
                    result = com.android.billingclient.api.b_2.m;
                    logger.a(p_2.a(19, 2, result));
                    client.e(result);
                  } else if (!productDetailsParamsList2.isEmpty() && !client.q) {
                    zzb.zzk("BillingClient",
                        "Current client doesn't support purchases with ProductDetails.");
                    r_2 logger = client.g;
                    result = com.android.billingclient.api.b_2.o;
                    logger.a(p_2.a(20, 2, result));
                    client.e(result);
                  } else {
                    Future task;
                    int messageId;

                    // When client.l is true, a full extras Bundle is built and sent through k_2,
                    // logged as 78 if it fails. Otherwise only the product id and type go through
                    // B_2, logged as 80.
                    if (client.l) {
                      boolean enablePendingPurchases = client.m;
                      boolean enableAlternativeBilling = client.u;
                      String libraryVersion = client.c;
                      Bundle extraParams = new Bundle();
                      // The library version string is always put into the bundle. The two feature
                      // flags are only added when their client fields are true.
                      extraParams.putString("playBillingLibraryVersion", libraryVersion);
                      paramsObj.b.getClass();
                      if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("accountId", null);
                      }
                      if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("obfuscatedProfileId", null);
                      }
                      if (!TextUtils.isEmpty(null)) {
                        extraParams.putStringArrayList("skusToReplace",
                            new ArrayList(Arrays.asList(new String[]{null})));
                      }
                      paramsObj.b.getClass();
                      if (!TextUtils.isEmpty(null)) {
                        paramsObj.b.getClass();
                        extraParams.putString("oldSkuPurchaseToken", null);
                      }
                      if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("oldSkuPurchaseId", null);
                      }
                      paramsObj.b.getClass();
                      if (!TextUtils.isEmpty(null)) {
                        paramsObj.b.getClass();
                        extraParams.putString("originalExternalTransactionId", null);
                      }
                      if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("paymentsPurchaseParams", null);
                      }
                      if (enablePendingPurchases) {
                        extraParams.putBoolean("enablePendingPurchases", true);
                      }
                      if (enableAlternativeBilling) {
                        extraParams.putBoolean("enableAlternativeBilling", true);
                      }
                      if (!sku.isEmpty()) {
                        ArrayList skuDetailsTokensList = new ArrayList();
                        ArrayList fancyOfferIdTokensList = new ArrayList();
                        ArrayList serializedDocidList = new ArrayList();
                        ArrayList externalIdList = new ArrayList();
                        ArrayList skusList = new ArrayList();

                        Iterator skuIterator = sku.iterator();
                        if (skuIterator.hasNext()) {
                          ((SkuDetails) skuIterator.next()).getClass();
                          throw null;
                        }

                        if (!skuDetailsTokensList.isEmpty()) {
                          extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokensList);
                        }

                        if (sku.size() > 1) {
                          ArrayList additionalSku = new ArrayList(sku.size() - 1);
                          ArrayList additionalSkuTypes = new ArrayList(sku.size() - 1);
                          if (1 < sku.size()) {
                            ((SkuDetails) sku.get(1)).getClass();
                            throw null;
                          }
                          extraParams.putStringArrayList("additionalSkus", additionalSku);
                          extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }

                      } else {
                        ArrayList additionalSku = new ArrayList(productDetailsParamsList2.size() - 1);
                        ArrayList additionalSkuTypes = new ArrayList(productDetailsParamsList2.size() - 1);

                        ArrayList skuDetailsTokenList = new ArrayList();
                        ArrayList offerTokenList = new ArrayList();
                        ArrayList serializedDocidList = new ArrayList();
                        for (int j = 0; j < productDetailsParamsList2.size(); j++) {
                          i.b_2.a_2 productDetailsParams4 = (i.b_2.a_2) productDetailsParamsList2
                              .get(j);
                          i.d_2 productDetails3 = productDetailsParams4.a;
                          if (!productDetails3.f.isEmpty()) {
                            String detailsToken = productDetails3.f;
                            skuDetailsTokenList.add(detailsToken);
                          }

                          offerTokenList.add(productDetailsParams4.b);
                          if (!TextUtils.isEmpty(productDetails3.g)) {
                            serializedDocidList.add(productDetails3.g);
                          }
                          if (j > 0) {
                            additionalSku.add(
                                ((i.b_2.a_2) productDetailsParamsList2.get(j)).a.c);
                            additionalSkuTypes.add(
                                ((i.b_2.a_2) productDetailsParamsList2.get(j)).a.d);

                          }
                        }

                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokenList);
                        if (!skuDetailsTokenList.isEmpty()) {
                          extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokenList);
                        }
                        if (!serializedDocidList.isEmpty()) {
                          extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                              serializedDocidList);
                        }
                        if (!additionalSku.isEmpty()) {
                          extraParams.putStringArrayList("additionalSkus", additionalSku);
                          extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                      }

                      // This path always puts SKU_OFFER_ID_TOKEN_LIST, so a false client.n always
                      // stops the flow with b_2.n before anything is submitted.
                      if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.n) {
                        r_2 logger = client.g;
                        result = com.android.billingclient.api.b_2.n;
                        logger.a(p_2.a(21, 2, result));
                        client.e(result);
                        break flow;
                      }
                      if (skuDetails != null) {
                        throw null;
                      }

                      // hasPackageName feeds the mode choice below: a non-empty packageName can
                      // select 15.
                      boolean hasPackageName = false;
                      if (!TextUtils.isEmpty(productDetailsParams3.a.b.optString("packageName"))) {
                        extraParams.putString("skuPackageName",
                            productDetailsParams3.a.b.optString("packageName"));
                        hasPackageName = true;
                      }
                      String accountName = null;
                      if (!TextUtils.isEmpty(accountName)) {
                        extraParams.putString("accountName", accountName);
                      }
                      // A PROXY_PACKAGE extra on the calling activity's intent is passed on along
                      // with its installed versionName. If that package cannot be found, the text
                      // "package not found" is sent as the version.
                      Intent ephemeralInstallInfo = activity.getIntent();
                      if (ephemeralInstallInfo == null) {
                        zzb.zzk("BillingClient", "Activity's intent is null.");
                      } else if (!TextUtils
                          .isEmpty(ephemeralInstallInfo.getStringExtra("PROXY_PACKAGE"))) {
                        String pkg = ephemeralInstallInfo.getStringExtra("PROXY_PACKAGE");
                        extraParams.putString("proxyPackage", pkg);
                        try {
                          extraParams.putString("proxyPackageVersion",
                              client.f.getPackageManager().getPackageInfo(pkg, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                          extraParams.putString("proxyPackageVersion", "package not found");
                        }
                      }

                      // The tests are checked in order. client.q with a non-empty list gives 17;
                      // else client.o with a package name gives 15; else client.m gives 9;
                      // otherwise 6. For example, client.q true with one product gives 17,
                      // whatever the other flags are.
                      int mode = client.q && !productDetailsParamsList2.isEmpty() ? 17
                          : client.o && hasPackageName ? 15 : client.m ? 9 : 6;
                      // Uses the field client.d here, unlike the client.d() call used elsewhere.
                      // Both branches pass 5000 ms and no second callback.
                      task = client.g(new k_2(client,
                          mode,
                          productId,
                          productType, paramsObj,
                          extraParams), 5000L, null, client.d);
                      messageId = 78;
                    } else {
                      task = client.g(new B_2(client, productId, productType),
                          5000L, null, client.d);
                      messageId = 80;
                    }

                    Exception timeout;
                    // Cancellation and timeout leave only the inner try, through break timed, and
                    // are logged below with b_2.k. Any other exception from get, including
                    // interruption or execution failure, reaches the outer catch and yields b_2.j.
                    timed:
                    {
                      try {
                        try {
                          if (task == null) {
                            r_2 logger = client.g;
                            result = com.android.billingclient.api.b_2.j;
                            logger.a(p_2.a(25, 2, result));
                            client.e(result);
                            break flow;
                          }
                          // Waits at most 5000 ms for the response Bundle. zzb reads the response
                          // code and debug message from it.
                          Bundle response = (Bundle) task.get(5000L, TimeUnit.MILLISECONDS);
                          int responseCode = zzb.zzb(response, "BillingClient");
                          String debugMessage = zzb.zzg(response, "BillingClient");
                          if (responseCode != 0) {
                            zzb.zzk("BillingClient",
                                "Unable to buy item, Error response code: " + responseCode);
                            result = com.android.billingclient.api.b_2.a(responseCode, debugMessage);
                            client.g.a(p_2.a(response != null ? 23 : messageId, 2, result));
                            client.e(result);
                            break flow;
                          }
                          // The pending intent under BUY_INTENT is passed to ProxyBillingActivity,
                          // which starts with the calling activity as context.
                          Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                          PendingIntent pendingIntent = (PendingIntent) response.getParcelable("BUY_INTENT");
                          intent2.putExtra("BUY_INTENT", pendingIntent);
                          startActivitySafely(activity, intent2);
                        } catch (CancellationException | TimeoutException e2) {
                          timeout = e2;
                          break timed;
                        }
                      } catch (Exception e3) {
                        zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e3);
                        r_2 logger = client.g;
                        result = com.android.billingclient.api.b_2.j;
                        logger.a(p_2.a(5, 2, result));
                        client.e(result);
                        break flow;
                      }
                      // Reached only after the activity has started. It assigns b_2.i and skips
                      // the timeout logging below.
                      result = com.android.billingclient.api.b_2.i;
                      break flow;
                    }
                    zzb.zzl("BillingClient",
                        "Time out while launching billing flow. Try to reconnect", timeout);
                    r_2 logger = client.g;
                    result = com.android.billingclient.api.b_2.k;
                    logger.a(p_2.a(4, 2, result));
                    client.e(result);
                  }
                } else {
                  zzb.zzk("BillingClient",
                      "Current client doesn't support extra params for buy intent.");
                  r_2 logger = client.g;
                  result = com.android.billingclient.api.b_2.f;
                  logger.a(p_2.a(18, 2, result));
                  client.e(result);
                }
              }
            } else {
              r_2 logger = client.g;
              result = com.android.billingclient.api.b_2.j;
              logger.a(p_2.a(2, 2, result));
              client.e(result);
            }
          }
        }

        // A result with code 0 leaves the state alone. Only a nonzero code moves it to ERROR.
        handleResponse(result);
        if (result.a != 0) {
          BillingState billingState = BillingState.ERROR;
          setState(billingState);
        }
      } else {
        throw new IllegalArgumentException(
            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
      }
    }
  }

  public final void handleResponse(com.android.billingclient.api.a_2 result) {
    if (TextUtils.isEmpty(result.b)) {
      String result2 = (String) this.responseMessages.get(result.a);
    } else {
      String result2 = (String) this.responseMessages.get(result.a);
    }
  }

  /**
   * A null or empty input gives an immutable empty list. Otherwise each non-pending purchase is
   * kept only when the key is present, its data and signature are non-empty, and the signature
   * verifies. A missing purchaseState defaults to 1, so it is treated as not pending. Kept
   * purchases come back in their input order.
   */
  public final List<Purchase> filterVerifiedPurchases(List<Purchase> purchases) {
    if (purchases != null && !purchases.isEmpty()) {
      ArrayList verifiedPurchases = new ArrayList();
      Iterator iterator = purchases.iterator();

      while (iterator.hasNext()) {
        Purchase purchase = (Purchase) iterator.next();
        purchase.toString();
        JSONObject json = purchase.c;
        int purchaseState = json.optInt("purchaseState", 1);
        // state 4 marks a pending purchase, which is skipped
        boolean pending = purchaseState == 4;

        if (!pending) {
          PublicKey publicKey = this.securityConfig.publicKey;
          String signedData = purchase.a;
          String signature = purchase.b;
          // a purchase is only kept when its signature verifies against the key
          boolean valid = false;

          if (publicKey != null && !TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(signature)) {

            try {
              // Base64 text that cannot be decoded throws IllegalArgumentException, which is
              // caught as invalid. A missing SHA1withRSA algorithm is rethrown and stops the whole
              // filter.
              byte[] decodedSignature = Base64.decode(signature, 0);
              Signature sig = Signature.getInstance("SHA1withRSA");
              sig.initVerify(publicKey);
              // The signed text is encoded with the platform default charset, so it must match the
              // bytes the signature was made over.
              sig.update(signedData.getBytes());
              valid = sig.verify(decodedSignature);
            } catch (IllegalArgumentException ex) {
              valid = false;
            } catch (NoSuchAlgorithmException ex) {
              throw new RuntimeException(ex);
            } catch (InvalidKeyException | SignatureException ex2) {
              valid = false;
            }
          }

          // A purchase is kept before its acknowledgement is attempted, so a failed
          // acknowledgement does not remove it from the result.
          if (valid) {
            verifiedPurchases.add(purchase);
            // A missing "acknowledged" key counts as acknowledged, so only an explicit false
            // triggers a request. The token comes from "token" and falls back to "purchaseToken".
            if (!json.optBoolean("acknowledged", true)) {
              String s = json.optString("token", json.optString("purchaseToken"));
              if (s == null) { throw new IllegalArgumentException("Purchase token must be set"); }

              G0.e ackParams = new G0.e();
              ackParams.a = s;
              i.a_2 client = this.billingClient;
              AcknowledgeListener listener = new AcknowledgeListener(this);
              // Each failure is reported to AcknowledgeListener.onAcknowledged: false client.a()
              // gives b_2.j, an empty token gives b_2.g, false client.m gives b_2.b, and an
              // unsubmitted task gives client.f(). Calling the filter again resends requests for
              // purchases that are still unacknowledged.
              if (!client.a()) {
                r_2 logger = client.g;
                com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.j;
                logger.a(p_2.a(2, 3, result));
                listener.onAcknowledged(result);
              } else {
                boolean isEmpty = TextUtils.isEmpty((String) ackParams.a);
                if (isEmpty) {
                  zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                  r_2 logger = client.g;
                  com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.g;
                  logger.a(p_2.a(26, 3, result));
                  listener.onAcknowledged(result);
                } else {
                  if (!client.m) {
                    r_2 logger = client.g;
                    com.android.billingclient.api.a_2 result = com.android.billingclient.api.b_2.b;
                    logger.a(p_2.a(27, 3, result));
                    listener.onAcknowledged(result);
                  } else if(client.g(new C_2(client, ackParams, listener),
                                       30000L,
                                        new i.D_2(client, listener),
                                        client.d()) == null){
                    com.android.billingclient.api.a_2 result = client.f();
                    client.g.a(p_2.a(25, 3, result));
                    listener.onAcknowledged(result);
                  }
                }
              }
            }
          }
        }
      }

      return verifiedPurchases;
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * Marks the subscription only for code 0 with at least one verified purchase. The latch is
   * counted down after the state is stored, so a waiting thread sees the updated state.
   */
  public void onPurchasesVerified(CountDownLatch latch,
      com.android.billingclient.api.a_2 result, List<Purchase> purchases) {
    if (result.a == 0 && !filterVerifiedPurchases(purchases).isEmpty()) {
      setState(BillingState.SUBSCRIBED);
      this.subscriptionActive.set(true);
    }
    latch.countDown();
  }

  /**
   * A null intent is ignored. The log line is written before that check, so it appears even when
   * nothing is started.
   */
  public static void startActivitySafely(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }

    activity.startActivity(intent);
  }
}
