/*
 * Lazily creates search-screen holders, one per holder class, and attaches each holder's content
 * view to the parent ViewGroup registered for that class. Callers first register a class with
 * addMap, then call get, which builds the holder by reflection on first use, caches it and re-adds
 * its view when it is detached. destroy empties every parent that has a created holder, destroys
 * those holders and clears both maps, so addMap must be repeated before further get calls.
 */
package com.telsaren.TddPay.adapter.shop.search.holder;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.telsaren.TddPay.iview.IBaseUIView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SearchHolderManager {
    private IBaseUIView iView;

    private ArrayMap<Class,ViewGroup> parentMap = new ArrayMap<>();
    private ArrayMap<Class,BaseSearchHolder> holderMap = new ArrayMap<>();

    public SearchHolderManager(IBaseUIView iView) {
        this.iView = iView;
    }

    public IBaseUIView getNavigator(){
        return iView;
    }

    /**
     * Registering the same class again replaces its parent; returning this lets several
     * registrations be chained in one expression.
     */
    public SearchHolderManager addMap(ViewGroup parent,Class<? extends BaseSearchHolder> childClass){
        parentMap.put(childClass, parent); return this;
    }

    public <T extends BaseSearchHolder> T get(Class<T> clazz){
        T holder = (T) holderMap.get(clazz);
        if (holder == null){
            holder = getHolder(clazz);
            holderMap.put(clazz,holder);
        }
        View contentView = holder.getContentView();
        // The view is re-added only when it has no parent, since adding a view that is already
        // attached to a ViewGroup throws.
        if(contentView.getParent() == null){
            ViewGroup viewGroup = parentMap.get(clazz);
            viewGroup.addView(contentView);
        }
        return holder;
    }

    private <T extends BaseSearchHolder> T getHolder(Class<T> clazz){
        T ret = null;
        ViewGroup parent = parentMap.get(clazz);
        if (parent == null)throw new RuntimeException("没有调用addMap注册Holder和父控件的映射");
        try {
            // Every holder class needs a public constructor taking (ViewGroup, IBaseUIView); on
            // any reflection failure the stack trace is printed and null is returned.
            Constructor<T> constructor = clazz.getConstructor(ViewGroup.class, IBaseUIView.class);
            ret = constructor.newInstance(parent, iView);
        } catch (NoSuchMethodException e) {e.printStackTrace();
        } catch (IllegalAccessException e) {e.printStackTrace();
        } catch (InstantiationException e) {e.printStackTrace();
        } catch (InvocationTargetException e) {e.printStackTrace();}
        return ret;
    }

    public void destroy(){
        int size = holderMap.size();

        for (int i = 0 ; i < size ; i++){
            BaseSearchHolder holder = holderMap.valueAt(i);
            // 按holder的类型取对应的父控件，两个map的下标不一定对应
            ViewGroup viewGroup = parentMap.get(holderMap.keyAt(i));
            viewGroup.removeAllViews(); holder.destroy();
        }
        holderMap.clear(); parentMap.clear();
    }

    public <T extends BaseSearchHolder> boolean isParentAdded(Class<T> clazz){
        return parentMap.get(clazz) != null;
    }
}
