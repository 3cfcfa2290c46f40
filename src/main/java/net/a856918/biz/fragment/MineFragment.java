package net.a856918.biz.fragment;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
}
