package ch.root.perigonmobile.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a {@link androidx.viewpager.widget.ViewPager} through views that are already its
 * children in the layout, found by id in the given order.
 */
public class CustomPagerAdapter extends PagerAdapter
{
    private final List<Integer> _pageIds;

    public CustomPagerAdapter(List<Integer> pageIds)
    {
        _pageIds = pageIds;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        return container.findViewById(_pageIds.get(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // The pages belong to the layout and stay in the pager.
    }

    @Override
    public int getCount()
    {
        return _pageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }
}
