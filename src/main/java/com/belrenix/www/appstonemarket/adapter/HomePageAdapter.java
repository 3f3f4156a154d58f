/*
 * Supplies a home-page list of exactly three rows: row 0 holds a grid of office entries, row 1
 * holds a grid of hot stones, and row 2 is a plain footer layout. Each row's view type equals its
 * position, so each row recycles only its own view, and its nested grid is set up once, when the
 * row is first inflated. Later getView calls only refresh the nested grid's adapter. The office
 * grid reads officeList from this outer instance, while the stone grid is handed the current
 * stoneList. setData swaps both lists and triggers that refresh. Grid cells open a share page when
 * tapped, and the two "more" icons open an offering list in an office or stone style.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.htmlViews.HtmlShareActivity;
import com.belrenix.www.appstonemarket.htmlViews.NewOfferingActivity;
import com.belrenix.www.appstonemarket.htmlViews.SearchStyle;
import com.belrenix.www.appstonemarket.model.HomePageModel;
import com.belrenix.www.appstonemarket.htmlViews.ToolBarCreator;
import com.belrenix.www.utils.ScreenUtils;

import library.common.core.image.ImageLoader;

import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    private Context context;
    private List<HomePageModel.HomePageOfficeModel> officeList;
    private List<HomePageModel.HomePageStoneModel> stoneList;
    /**
     * Read once at construction. It sizes the office cells and the height of the stone grid.
     */
    private final int screenWidth;
    private LayoutInflater inflater;

    public HomePageAdapter(Context context, List<HomePageModel.HomePageOfficeModel> officeList, List<HomePageModel.HomePageStoneModel> stoneList) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        this.officeList = officeList;
        this.stoneList = stoneList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with a null parent, so the root's XML layout params are not kept. This
        // is why the grid cells below must handle a null getLayoutParams.
        if (convertView == null) {
            // Types equal positions, so a recycled view always belongs to the same row. The
            // section init therefore runs once per row, and the bind calls below can rely on the
            // nested grid and its adapter being in place.
            if (getItemViewType(position) == 0) {
                convertView = inflater.inflate(R.layout.item_homefragment_page_1, null);
                initOfficeSection(convertView);
            } else if (getItemViewType(position) == 1) {
                convertView = inflater.inflate(R.layout.item_homefragment_page_2, null);
                initStoneSection(convertView);
            } else {
                convertView = inflater.inflate(R.layout.footer_line, null);
            }
        }
        // Runs for fresh and recycled rows alike. The footer (type 2) has nothing to bind.
        if (getItemViewType(position) == 0) {
            bindOfficeGrid(convertView, position);
        } else if (getItemViewType(position) == 1) {
            bindStoneGrid(convertView, position);
        }
        return convertView;
    }

    /**
     * The office grid adapter reads officeList from the outer instance at draw time, so notifying
     * it is enough to show a list replaced by setData.
     */
    private void bindOfficeGrid(View convertView, int position) {
        GridView gridOffice = (GridView) convertView.findViewById(R.id.gridOffice);
        BaseAdapter adapter = (BaseAdapter) gridOffice.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * HotStoneAdapter keeps its own list reference. The current stoneList must be pushed in before
     * notifying, or a list replaced by setData would never reach the grid.
     */
    private void bindStoneGrid(View convertView, int position) {
        GridView gridHotStone = (GridView) convertView.findViewById(R.id.gridHotStone);
        HotStoneAdapter adapter = (HotStoneAdapter) gridHotStone.getAdapter();
        adapter.setStones(stoneList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Wires the "more" icon to the offering list in office style (true) and attaches a new grid
     * adapter. It runs once per inflated office row.
     */
    public void initOfficeSection(View view) {
        view.findViewById(R.id.ivMoreOffice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewOfferingActivity.class);
                intent.putExtra("Style", SearchStyle.getOfferingStyle(true));
                context.startActivity(intent);
            }
        });
        GridView gridOffice = (GridView) view.findViewById(R.id.gridOffice);
        gridOffice.setAdapter(new OfficeGridAdapter());
    }

    private class OfficeGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no office data the grid still shows 9 placeholder cells. getItem returns null
            // for each of them, so they get neither an image load nor a click target.
            if (officeList.size() == 0) return 9;
            return officeList.size();
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup.LayoutParams grillLayoutParam;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_of_homefragment_page_1, null);
                grillLayoutParam = convertView.getLayoutParams();
                // Width is the screen width minus dip2px of 32, split three ways. For example, on
                // a 720-px screen where that call gives 64, the width is (720 - 64) / 3 = 218.
                // Height is 160/720 of the screen width, so it is 160 on that screen.
                int width = (screenWidth - ToolBarCreator.dip2px(context, 16 * 2.0F)) / 3;
                int height = screenWidth * 160 / 720;
                // Params are null here because the cell was inflated without a parent.
                // AbsListView.LayoutParams is the type a GridView child needs.
                if (grillLayoutParam == null) {
                    grillLayoutParam = new AbsListView.LayoutParams(width, height);
                } else {
                    grillLayoutParam.width = width;
                    grillLayoutParam.height = height;
                }
                convertView.setLayoutParams(grillLayoutParam);
            }

            // The cell root is cast straight to ImageView, so item_of_homefragment_page_1 must
            // have an ImageView as its root.
            ImageView observeView = (ImageView) convertView;
            final HomePageModel.HomePageOfficeModel office = getItem(position);
            // The listener is cleared because a recycled cell may still carry the click handler of
            // an earlier office.
            if (office == null) {
                convertView.setOnClickListener(null);
            } else {
                if(office.getReadUrl(observeView) == null) {
                    observeView.setImageResource(R.mipmap.icon);
                } else {
                    ImageLoader.getInstance(context).display(observeView, office.getReadUrl(observeView));
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HtmlShareActivity.class);
                        intent.putExtra("params", office.shareWindowParams);
                        context.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        @Override
        public HomePageModel.HomePageOfficeModel getItem(int position) {
            // An empty list gives null for all 9 placeholder positions. Otherwise the position is
            // always in range, because getCount equals the list size.
            if (officeList.size() == 0) return null;
            return officeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    public void initStoneSection(View view) {
        view.findViewById(R.id.ivMoreStones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewOfferingActivity.class);
                intent.putExtra("Style", SearchStyle.getOfferingStyle(false));
                context.startActivity(intent);
            }
        });
        GridView hotGrid = (GridView) view.findViewById(R.id.gridHotStone);
        ViewGroup.LayoutParams params = hotGrid.getLayoutParams();
        // Sets the grid height to 320/720 of the screen width plus dip2px of 16. On a 720-px
        // screen that is 320 plus the converted value.
        params.height = screenWidth * 320 / 720 + ToolBarCreator.dip2px(context, 16.0F);
        hotGrid.setLayoutParams(params);
        hotGrid.setAdapter(new HotStoneAdapter(context, stoneList));
    }

    /**
     * Replaces both lists and redraws the three rows. That redraw pushes the new stones into
     * HotStoneAdapter and re-notifies the office grid.
     */
    public void setData(List<HomePageModel.HomePageOfficeModel> officeList, List<HomePageModel.HomePageStoneModel> stoneList) {
        this.officeList = officeList;
        this.stoneList = stoneList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at three whatever the data, matching the three view types.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
