/*
 * An adapter that turns FragmentPagerAdapter's getItem contract into a show/hide switcher for
 * StaticFragmentPager. instantiateItem builds each page's fragment once, caches it in the pager's
 * dataSet and adds it with a tag. Later calls only hide the pager's current fragment and show the
 * cached one, in a single committed transaction. destroyItem does nothing, so fragments stay added
 * until removeFragments drops them.
 */
package com.telsaren.TddPay.common.view.dynamictab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Title: StaticFragmentPagerAdapter <br>
 * <p>
 * Description: 静态fragment缓存池 抽象View结构<br>
 */

public abstract class StaticFragmentPagerAdapter extends FragmentPagerAdapter {

    private StaticFragmentPager staticFragmentPager;
    private FragmentManager fm;
    private static final String TAG = "StaticFragmentPagerAdapter";


    public StaticFragmentPagerAdapter(StaticFragmentPager staticFragmentPager, FragmentManager fm) {
        super(fm);
        this.staticFragmentPager = staticFragmentPager;
        this.fm = fm;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * 避免添加多个Fragment默认栈叠加 仅设置cur为隐藏
     *
     * @param container container
     * @param position  position
     * @return Object
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For positions 0, 2, 0: the first call adds 0, the second adds 2 and hides 0, and the
        // third hides 2 and shows the cached 0.
        FragmentTransaction trans = fm.beginTransaction();
        long item = getItemId(position);
        staticFragmentPager.getDataSet().size();
        Fragment f = staticFragmentPager.getDataSet().get(position);
        // 缓存池中不存在
        if (null == f) {
            f = addNewFragment(container, position, trans, item);
        } else {
            safeHide(trans, staticFragmentPager.getCurrent());
            safeShow(trans, f);
        }
        trans.commit();

        // 记录当前fragment
        staticFragmentPager.setCurrent(f);
        return f;
    }

    private Fragment addNewFragment(ViewGroup container, int position, FragmentTransaction trans, long item) {
        Fragment f;
        f = getItem(position);
        // Caching before the commit means a later call for this position shows this instance
        // rather than creating another.
        staticFragmentPager.getDataSet().put(position, f);
        safeAdd(trans, container.getId(), f, makeFragmentName(container.getId(), item));
        safeHide(trans, staticFragmentPager.getCurrent());
        return f;
    }

    public void removeFragments() {
        SparseArray<Fragment> dataSet = staticFragmentPager.getDataSet();
        // dataSet is null before the first setup. Otherwise every cached fragment is removed in
        // one transaction, and the array is left for destroy to clear.
        if (null != dataSet) {
            FragmentTransaction transaction = fm.beginTransaction();
            int size = dataSet.size();
            for (int i = 0; i < size; i++) {
                Fragment valueAt = dataSet.valueAt(i);
                if (null != valueAt) {
                    transaction.remove(valueAt);
                }
            }
            transaction.commit();
        }

    }

    private String makeFragmentName(int viewId, long id) {
        // For container id 100 and position 2 the tag is pager:100:2, since getItemId returns the
        // position.
        return "pager:" + viewId + ":" + id;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*---------- 避免空指针 ----------*/

    private FragmentTransaction safeHide(FragmentTransaction trans, Fragment frag) {
        if (frag != null) trans.hide(frag);
        return trans;
    }

    private FragmentTransaction safeShow(FragmentTransaction trans, Fragment frag) {
        if (frag != null) trans.show(frag);
        return trans;
    }

    private FragmentTransaction safeAdd(FragmentTransaction trans, int viewId, Fragment frag, String tag) {
        if (frag != null)
            trans.add(viewId, frag, tag);
        return trans;
    }
}
