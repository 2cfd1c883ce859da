package com.mibetec.entity.iview.ui.investor;

/**
 * 投资机构的详情视图
 */
public interface IInvestOrgDetailView {
}
