/*
 * Declares the loaders for each screening condition, and one method that gets and shows all of
 * them.
 */
package com.mibetec.entity.presenter;

public interface IScreenConditionPresenter {

    void getField();

    void getStage();

    void getCity();

    void getFinancingAmount();

    void getScreenConditionAndShow();
}
