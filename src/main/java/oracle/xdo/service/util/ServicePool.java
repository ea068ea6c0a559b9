/*
 * Keeps a bounded pool of service objects in two vectors, one for idle instances and one for
 * instances handed out. getObjectFromPool moves an instance from idle to in-use. When no instance
 * is idle, it creates one through the subclass's createNewServiceInstance if the in-use count is
 * below mMaxServices, and otherwise polls once a second until release puts one back. release moves
 * an instance back to idle, and releaseAllServices passes every instance in both lists to
 * unregisterServiceInstance and empties them.
 */
package oracle.xdo.service.util;

import java.util.Vector;

import oracle.xdo.common.log.Logger;

/**
 * Represents a pool of service instances
 * 
 */
public abstract class ServicePool {

        /**
         * Caps only the in-use list: with a value of 2 and two instances out, a third caller
         * waits. Idle instances added by addToPool are not counted.
         */
        protected int mMaxServices;

        protected Vector mAvailableServices;
        protected Vector mUnavailableServices;

        public ServicePool(int maxServices) {
                mMaxServices = maxServices;
                mAvailableServices = new Vector();
                mUnavailableServices = new Vector();
        }

        public void addToPool(Object newService) {
                mAvailableServices.addElement(newService);
        }

        /**
         * Moves an instance from in-use to idle by equals. An object that was never handed out is
         * still added to idle, and releasing the same object twice lists it twice.
         */
        public void release(Object existingService) {
                mUnavailableServices.removeElement(existingService);
                mAvailableServices.addElement(existingService);
        }

        /**
         * Synchronized on the pool, so a waiting caller sleeps while holding the monitor. release
         * and addToPool are not synchronized and can still return instances in the meantime. An
         * interrupt is logged and the wait continues.
         */
        public synchronized Object getObjectFromPool() {
                Object service = null;

                while (mAvailableServices.size() == 0) {
                        if (mUnavailableServices.size() >= mMaxServices) {
                                try {
                                        Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                Logger.log("ServicePool got interrupted exception: " + e.getMessage(),
                                                           1);
                                Logger.log(e);
                                }
                        } else {
                                Object newService = createNewServiceInstance();
                                mAvailableServices.addElement(newService);
                        }
                }

                // The oldest idle instance, at the front of the vector, is handed out first.
                service = mAvailableServices.elementAt(0);
                mAvailableServices.removeElementAt(0);
                mUnavailableServices.addElement(service);
                return service;
        }

        /**
         * Unregisters idle instances first and then in-use ones, including those still held by
         * callers, before emptying both lists. It is not synchronized with getObjectFromPool.
         */
        public void releaseAllServices() {
                int i = 0;
                for (i = 0; i < mAvailableServices.size(); i++) {
                        unregisterServiceInstance(mAvailableServices.elementAt(i));
                }
                mAvailableServices.clear();
                for (i = 0; i < mUnavailableServices.size(); i++) {
                        unregisterServiceInstance(mUnavailableServices.elementAt(i));
                }
                mUnavailableServices.clear();
        }

        /**
         * Creates a new service instance. User of the class impements the method.
         * 
         * @return Object - new service instance
         */
        public abstract Object createNewServiceInstance();

        /**
         * Bookkeeping method called before the service is released by the pool.
         * Users of the class might, for example, unregister the object from the
         * list of active objects.
         * 
         * @param service
         */
        public abstract void unregisterServiceInstance(Object service);
}
