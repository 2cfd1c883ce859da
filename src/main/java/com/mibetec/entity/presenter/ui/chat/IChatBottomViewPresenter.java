package com.mibetec.entity.presenter.ui.chat;

/**
 * Contract for the presenter behind the chat bottom view.
 */
public interface IChatBottomViewPresenter {
    void initText();

    void onItemClick(int position);
}
