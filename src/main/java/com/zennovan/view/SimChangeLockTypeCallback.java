package com.zennovan.view;

/** The lock-type dialog shown from the SIM-change button: OK opens Settings too. */
class SimChangeLockTypeCallback extends LockTypeDialogCallback
{
    SimChangeLockTypeCallback(HomePage page)
    {
        super(page);
    }
}
