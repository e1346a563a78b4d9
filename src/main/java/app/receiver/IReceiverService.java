/*
 * Binder interface with a single call, getCount, which takes an optional Bundle and returns an
 * int. Stub.asInterface turns an IBinder into this interface, using a same-process object when
 * there is one and otherwise wrapping the binder in Proxy, which marshals the call into Parcels.
 * When transact reports the call unhandled and a default implementation is set, Proxy hands the
 * call to that default.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {

   int getCount(Bundle bundle) throws RemoteException;

   abstract class Stub extends Binder implements IReceiverService {

      public static IReceiverService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // A local object is used directly only if it implements this interface; every other
            // binder gets a new Proxy.
            return (localInterface != null && localInterface instanceof IReceiverService?(IReceiverService)localInterface:new IReceiverService.Stub.Proxy(binder));
         }
      }

      public static IReceiverService getDefault() {
         return Proxy.DEFAULT_IMPL;
      }

      private static class Proxy implements IReceiverService {

         /**
          * Nothing in this file assigns DEFAULT_IMPL, so getDefault returns whatever it holds,
          * null until it is set.
          */
         public static IReceiverService DEFAULT_IMPL;
         private IBinder remote;


         Proxy(IBinder remote) {
            this.remote = remote;
         }

         public IBinder asBinder() {
            return this.remote;
         }

         public int getCount(Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            int result;
            readReply: {
               try {
                  data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                  // The leading 1 or 0 tells the receiver whether a Bundle follows, so a null
                  // bundle is sent as the flag alone.
                  if (bundle != null) {
                     data.writeInt(1);
                     bundle.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }

                  // Falls back to the default implementation when the transaction is not handled.
                  if (this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0) || IReceiverService.Stub.getDefault() == null) {
                     // readException rethrows any exception the remote side wrote into the reply
                     // before the int result is read.
                     reply.readException();
                     result = reply.readInt();
                     break readReply;
                  }

                  result = IReceiverService.Stub.getDefault().getCount(bundle);
               } finally {
                  // Both Parcels are recycled on every path, including when transact or the
                  // default implementation throws.
                  reply.recycle();
                  data.recycle();
               }

               return result;
            }

            return result;
         }
      }
   }
}
