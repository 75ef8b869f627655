/*
 * Shows one combined search result, handed over in the intent as a serialized SearchBean and split
 * into four sections: stores, artworks, merchandise and posts. getDataFromLocal copies the bean's
 * four lists into fields and initView finds the section views. initData then reads the exchange
 * rate from preferences and fills each section, so it relies on both earlier steps having run. A
 * section's RecyclerView gets a layout manager and adapter only when its list has entries. Tapping
 * a row opens that item's detail screen, and the three "more" links open paged search screens that
 * repeat the same query text.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalteza.utils.TextUtil;
import com.oblania.customview.NotificationView;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Activity.Forum.TieziDetailActivity;
import com.oblania.iqdiy.Activity.Merchant.MerchantHomeActivity;
import com.oblania.iqdiy.Activity.artwork.ArtworkGoodsDetailsAty;
import com.oblania.iqdiy.Activity.shop.ShopDetailActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.SearchBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.utils.IQGlide;
import com.oblania.iqdiy.utils.SharePreHelper;
import com.oblania.iqdiy.utils.TextVerUtils;
import com.oblania.iqdiy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchResutlActivity extends BaseActivity {

    private ImageButton ibBack;
    private EditText edSearch;
    private NotificationView nv;
    private TextView tvMerchant;
    private TextView tvMoreMerchant;
    private RecyclerView rvMerchant;
    private RecyclerView rvArt;
    private TextView tvShop;
    private TextView tvShopMore;
    private RecyclerView rvShop;
    private TextView tvArticle;
    private TextView tvArticleMore;
    private RecyclerView rvArticle;
    /**
     * Bean read from the intent; only its four lists are used, copied into the fields below.
     */
    private SearchBean searchbean;
    private String content;
    /**
     * Each list below backs one section's adapter, whose bindView and click handlers read rows
     * from it by position; merLists feeds rvShop and storeLists feeds rvMerchant.
     */
    private List<SearchBean.MerList> merLists = new ArrayList<>();
    private List<SearchBean.PostList> postLists = new ArrayList<>();
    private List<SearchBean.StoreList> storeLists = new ArrayList<>();
    private List<SearchBean.ArtList> artLists = new ArrayList<>();
    /**
     * Multiplier from the yuan price to the dollar figure in the art section, read in initData
     * from the "rate" preference; when none is stored, the default "0" makes every dollar price 0.
     */
    Double getRate = 0.0;

    /**
     * The extra keys "content" and "searchBean" must match the ones read in getDataFromLocal, and
     * the bean is read back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void StartActivity(Context context, SearchBean searchBean, String content) {
        Intent intent = new Intent(context, SearchResutlActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("searchBean", searchBean);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search_resutl);
    }

    @Override
    protected void getDataFromLocal() {
        content = getIntent().getStringExtra("content");
        searchbean = (SearchBean) getIntent().getSerializableExtra("searchBean");
        // All four getters must return non-null lists, since addAll on null throws
        // NullPointerException; an empty list just leaves its section unfilled.
        merLists.addAll(searchbean.getMerList());
        postLists.addAll(searchbean.getPostList());
        storeLists.addAll(searchbean.getStoreList());
        artLists.addAll(searchbean.getArtList());
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        nv = (NotificationView) findViewById(R.id.nv);
        //商户
        tvMerchant = (TextView) findViewById(R.id.tv_merchant);
        tvMoreMerchant = (TextView) findViewById(R.id.tv_more_merchant);
        rvMerchant = (RecyclerView) findViewById(R.id.rv_merchant);
        //店铺
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvShopMore = (TextView) findViewById(R.id.tv_shop_more);
        rvShop = (RecyclerView) findViewById(R.id.rv_shop);
        //帖子
        tvArticle = (TextView) findViewById(R.id.tv_article);
        tvArticleMore = (TextView) findViewById(R.id.tv_article_more);
        rvArticle = (RecyclerView) findViewById(R.id.rv_article);
        //艺术
        rvArt = (RecyclerView) findViewById(R.id.rv_artchant);
    }

    @Override
    protected void initData() {
        SharePreHelper helper = SharePreHelper.getIns();
        helper.initialize(this, "rate");
        String strRate = helper.getShrepreValue("rate", "0");
        // The rate is stored as text, so it is parsed here; a stored value that is not a number
        // makes parseDouble throw NumberFormatException.
        getRate = Double.parseDouble(strRate);
        // Each section method leaves its view untouched when its list is empty.
        initMerchant();
        initArt();
        initShop();
        initPost();
    }

    private void initMerchant() {
        // Store rows fill rvMerchant, and tapping one opens the merchant home page with the
        // store's id.
        if (storeLists.size() > 0) {
            LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvMerchant.setLayoutManager(linearLayoutManager);
            rvMerchant.setAdapter(new BaseAdapter(storeLists, SearchResutlActivity.this) {
                @Override
                public View setCreateView(ViewGroup parent, int viewType) {
                    return getLayoutInflater().inflate(R.layout.rvitem_merchant, null);
                }

                @Override
                public void bindView(RecyclerView.ViewHolder holder, final int position) {
                    BaseHolder holder1 = (BaseHolder) holder;

                    holder1.setText(R.id.tv_name, storeLists.get(position).getName());
                    // Service and fan counts are shown after fixed Chinese labels.
                    holder1.setText(R.id.tv_serviceNum, "服务：" + storeLists.get(position).getServeCount());
                    holder1.setText(R.id.tv_fanNum, "粉丝：" + storeLists.get(position).getFansCount());
                    IQGlide.setImageRes(context, storeLists.get(position).getImg(), (ImageView) holder1.getView(R.id.im_pic));

                    // The click target is the relayout_item view inside the row, and position is
                    // final so each listener opens the row it was bound with.
                    RelativeLayout relayoutItem = (RelativeLayout) ((BaseHolder) holder).getmItemView().findViewById(R.id.relayout_item);

                    relayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MerchantHomeActivity.StartActivity(context, storeLists.get(position).getId());
                        }
                    });
                }
            });
        }
    }

    private void initArt() {
        // Artwork rows fill rvArt with a yuan price and a dollar price derived from getRate.
        if (artLists.size() > 0) {
            LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvArt.setLayoutManager(linearLayoutManager);
            rvArt.setAdapter(new BaseAdapter(artLists, SearchResutlActivity.this) {
                @Override
                public View setCreateView(ViewGroup parent, int viewType) {
                    return getLayoutInflater().inflate(R.layout.rvitem_artwork, null);
                }

                @Override
                public void bindView(RecyclerView.ViewHolder holder, final int position) {
                    BaseHolder holder1 = (BaseHolder) holder;

                    holder1.setText(R.id.tv_name, artLists.get(position).getName());
                    holder1.setText(R.id.tv_price, "¥" + artLists.get(position).getPrice());
                    // The dollar price is getRate times the yuan price parsed from its text; for
                    // example, a rate of 0.15 and a price of "200" give 30.0, which double2Text
                    // formats for display. A price that is not numeric makes parseDouble throw
                    // while binding.
                    Double dollar = getRate * Double.parseDouble(artLists.get(position).getPrice());
                    holder1.setText(R.id.tv_price_dollar, "$" + TextVerUtils.double2Text(dollar));
                    RelativeLayout relayoutItem = (RelativeLayout) ((BaseHolder) holder).getmItemView().findViewById(R.id.relayout_item);
                    IQGlide.setImageRes(context, artLists.get(position).getImgUrl(), (ImageView) holder1.getView(R.id.im_pic));
                    relayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other sections, the detail screen here is started with an
                            // explicit intent that carries the artwork id under "Artwork_id".
                            Intent intent = new Intent(context, ArtworkGoodsDetailsAty.class);
                            intent.putExtra("Artwork_id", artLists.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    private void initShop() {
        // Merchandise rows from merLists fill rvShop, and tapping one opens ShopDetailActivity
        // with that item's id.
        if (merLists.size() > 0) {
            LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvShop.setLayoutManager(linearLayoutManager);
            rvShop.setAdapter(new BaseAdapter(merLists, SearchResutlActivity.this) {
                @Override
                public View setCreateView(ViewGroup parent, int viewType) {
                    return getLayoutInflater().inflate(R.layout.rvitem_shop, null);
                }

                @Override
                public void bindView(RecyclerView.ViewHolder holder, final int position) {
                    BaseHolder holder1 = (BaseHolder) holder;

                    holder1.setText(R.id.tv_name, merLists.get(position).getName());
                    holder1.setText(R.id.tv_price, "¥" + merLists.get(position).getPrice());
                    IQGlide.setImageRes(context, merLists.get(position).getImg(), (ImageView) holder1.getView(R.id.im_pic));
                    RelativeLayout relayoutItem = (RelativeLayout) ((BaseHolder) holder).getmItemView().findViewById(R.id.relayout_item);
                    relayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopDetailActivity.StartActivity(context, merLists.get(position).getId());
                        }
                    });
                }
            });
        }
    }

    private void initPost() {
        // Post rows show the author avatar, title, date, read count and name, plus a nested
        // three-column image grid.
        if (postLists.size() > 0) {
            LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvArticle.setLayoutManager(linearLayoutManager);
            rvArticle.setAdapter(new BaseAdapter(postLists, SearchResutlActivity.this) {
                @Override
                public View setCreateView(ViewGroup parent, int viewType) {
                    return getLayoutInflater().inflate(R.layout.rvitem_article, null);
                }

                @Override
                public void bindView(RecyclerView.ViewHolder holder, final int position) {
                    final BaseHolder holder1 = (BaseHolder) holder;
                    Log.e("帖子图片：", "" + postLists.get(position).getHead());
                    IQGlide.setImageRes(context, postLists.get(position).getHead(), (ImageView) holder1.getView(R.id.im_avder));
                    holder1.setText(R.id.tv_title, postLists.get(position).getTitle());
                    holder1.setText(R.id.tv_time, postLists.get(position).getDate());
                    holder1.setText(R.id.tv_scannum, postLists.get(position).getReaded());
                    holder1.setText(R.id.tv_name, postLists.get(position).getName());

                    RecyclerView recyclerView = (RecyclerView) holder1.getView(R.id.rv);
                    // The nested grid gets a new layout manager every time this row is bound.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // The grid adapter is attached only when TextUtil.isValidate accepts the
                    // post's image list, and it is given that list itself rather than a new one.
                    if (TextUtil.isValidate(postLists.get(position).getImgs())) {
                        recyclerView.setAdapter(new BaseAdapter(postLists.get(position).getImgs(), SearchResutlActivity.this.context) {

                            @Override
                            public View setCreateView(ViewGroup parent, int viewType) {

                                View view = getLayoutInflater().inflate(R.layout.item_single_image, parent, false);
                                return view;
                            }

                            @Override
                            public void bindView(RecyclerView.ViewHolder holder, int imagePosition) {
                                BaseHolder baseHolder= (BaseHolder) holder;
                                // position is the outer post row and imagePosition the grid cell,
                                // so each cell reads its picture from that post's own list.
                                IQGlide.setImageRes(context, postLists.get(position).getImgs().get(imagePosition).getImgPath(), (ImageView) baseHolder.getView(R.id.im_pic));
                            }
                        });

                    }
                    RelativeLayout relayoutItem = (RelativeLayout) ((BaseHolder) holder).getmItemView().findViewById(R.id.relayout_item);
                    // Tapping the row opens the post detail screen with the post's id, the same
                    // target SearchPostActivity uses.
                    relayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TieziDetailActivity.StartActivity(context, postLists.get(position).getId());
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initOnclick() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the search field closes the result screen rather than editing in place.
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each "more" link passes the original query text, so the paged screen repeats the same
        // search: stores here, then merchandise and posts below.
        tvMoreMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStoreActivity.StartActivity(context, content);
            }
        });
        tvShopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMerchandiseActivity.StartActivity(context, content);
            }
        });
        tvArticleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchPostActivity.StartActivity(context, content);
            }
        });
    }

}
