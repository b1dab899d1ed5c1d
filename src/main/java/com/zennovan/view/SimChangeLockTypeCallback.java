/*
 * Behaves exactly like LockTypeDialogCallback, opening Settings on the positive button.
 */
package com.zennovan.view;

class SimChangeLockTypeCallback extends LockTypeDialogCallback
{
    SimChangeLockTypeCallback(HomePage page) { super(page); }
}
