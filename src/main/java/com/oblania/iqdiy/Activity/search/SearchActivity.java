/*
 * Keeps a local search history and starts a keyword search whose target depends on the SearchType
 * passed in the intent. History is stored in a private app file as one comma-joined string.
 * getDataFromLocal reads that string, reverses it so the newest entry comes first, and appends a
 * trailing clear row that the adapter draws with its own layout. Pressing the keyboard's search
 * action saves the typed keyword and then searches, while tapping a history row searches again
 * without saving. searchContent either queries the buyer index search API and opens the result
 * screen, or hands the keyword to a dedicated search activity.
 */
package com.oblania.iqdiy.Activity.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalteza.utils.T;
import com.dalteza.utils.TextUtil;
import com.oblania.customview.NotificationView;
import com.oblania.iqdiy.Activity.BaseActivity;
import com.oblania.iqdiy.Adapter.BaseAdapter;
import com.oblania.iqdiy.Bean.HotBean;
import com.oblania.iqdiy.Bean.SearchBean;
import com.oblania.iqdiy.R;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.net.artnet.ReqstNew;
import com.oblania.iqdiy.net.artnet.RequestBuilderNew;
import com.oblania.iqdiy.net.artnet.ResultHolderNew;
import com.oblania.iqdiy.utils.EmojiFilter;
import com.oblania.iqdiy.utils.HotWordType;
import com.oblania.iqdiy.utils.SearchType;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

    private ImageButton ibBack;
    private EditText edSearch;
    private RecyclerView rvHistory;
    private List<String> historyList = new ArrayList<String>();
    private BaseAdapter baseAdapter;
    private NotificationView nv;
    /**
     * Raw split of historyString, oldest entry first.
     */
    private String[] histroy;
    private static final String SHARENAME = "Search_hostory";
    /**
     * Comma-joined history exactly as stored in the file, with a comma after each entry, e.g.
     * "a,b,".
     */
    private String historyString = "";
    private SearchType searchType;
    /**
     * Only read when searchType is storeIn, where it is passed to SearchInStoreActivity as the
     * store id.
     */
    private String tag;
    private List<HotBean.QueyList> hotwords = new ArrayList<HotBean.QueyList>();
    private BaseAdapter hotAdapter;

    public static void StartActivity(Context context, SearchType searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", searchType);
        context.startActivity(intent);
    }

    /**
     * Overload for in-store search; tag ends up as the storeId extra of SearchInStoreActivity.
     */
    public static void StartActivity(Context context, SearchType searchType, String tag) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void setContentview() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void getDataFromLocal() {
        read();
        if (TextUtil.isValidate(historyString)) {
            // split drops the trailing empty piece, so "a,b," gives ["a","b"]; the loop below
            // reverses it to ["b","a"] so the latest search is listed first.
            histroy = historyString.split(",");
            for (int i = histroy.length - 1; i >= 0; i--) {
                historyList.add(histroy[i]);
            }
            // The clear row is added only when there is at least one entry, so an empty history
            // shows an empty list.
            if (historyList.size() > 0) {
                historyList.add("清楚搜索记录");
            }
        }
        searchType = (SearchType) getIntent().getSerializableExtra("searchType");
        if (getIntent().hasExtra("tag")) {
            tag = getIntent().getStringExtra("tag");
        }
    }

    @Override
    protected void initView() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        edSearch.setFilters(new InputFilter[]{new EmojiFilter()});
        nv = (NotificationView) findViewById(R.id.nv);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
    }

    @Override
    protected void initData() {
        baseAdapter = new BaseAdapter(historyList, this) {

            @Override
            public View setCreateView(ViewGroup parent, int viewType) {
                // View type 1 is the clear row; every other position uses the ordinary history
                // item layout.
                return viewType == 1 ? getLayoutInflater().inflate(R.layout.item_clear_history, parent, false) : getLayoutInflater().inflate(R.layout.search_history_rv_item, parent, false);
            }

            @Override
            public void bindView(RecyclerView.ViewHolder holder, final int position) {
                final BaseHolder baseHolder = (BaseHolder) holder;
                if (getItemViewType(position) == 1) {
                    // Hides the clear button when the list holds nothing but this row.
                    if (historyList.size() < 2) {
                        baseHolder.getView(R.id.tv_clear).setVisibility(View.GONE);
                    } else {
                        baseHolder.getView(R.id.tv_clear).setVisibility(View.VISIBLE);
                    }
                    baseHolder.getView(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Empties the file, then the in-memory string and list, so later saves
                            // start from nothing and the list redraws empty.
                            clear();
                            historyString = "";
                            historyList.clear();
                            notifyDataSetChanged();
                        }
                    });
                } else if (getItemViewType(position) == 0) {
                    baseHolder.setText(R.id.title, historyList.get(position));
                }
            }


            @Override
            public int getItemViewType(int position) {
                // Only the last position counts as the clear row; with an empty list size - 1 is
                // -1, so no position matches.
                return position == historyList.size() - 1 ? 1 : super.getItemViewType(position);
            }
        };
        baseAdapter.setOnRecyclerViewItemClickListener(new BaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {

                // Items are history strings, searched as they stand and not saved again.
                String s = (String) o;
                searchContent(s);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(linearLayoutManager);
        rvHistory.setAdapter(baseAdapter);
        if (searchType == SearchType.home) {
            getHotCity(HotWordType.other);
        } else if (searchType == SearchType.post) {
            getHotCity(HotWordType.post);
        } else if (searchType == SearchType.merchandise) {
            getHotCity(HotWordType.merchandise);
        } else if (searchType == SearchType.store) {
            getHotCity(HotWordType.store);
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
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action starts a search; the trimmed text must pass
                // TextUtil.isValidate, otherwise a short toast asks for input.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtil.isValidate(edSearch.getText().toString().trim())) {
                        String m = edSearch.getText().toString().trim();
                        save(m);
                        searchContent(m);
                    } else {
                        T.showShort(context, "请输入你要搜索的内容！");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Routes the keyword by searchType. The home type runs a network search first, while post,
     * storeIn, store and merchandise open their own activities with the keyword. Any other type
     * does nothing.
     */
    private void searchContent(final String m) {
        if (searchType == SearchType.home) {
            ReqstNew<Map<String, String>> params = new RequestBuilderNew()
                    .put("keyword", m)
                    .build();

            ApiConfigSingletonNew.getApiconfig().buyerIndexSearch(params).enqueue(new ResultHolderNew<Object>(context) {
                @Override
                public void onSuccess(Object o) {
                    // The untyped response is serialized back to JSON and re-parsed as SearchBean
                    // before being passed, with the keyword, to the result screen.
                    String s = JSON.toJSONString(o);
                    Logger.json(s);
                    SearchBean searchBean = JSON.parseObject(s, SearchBean.class);
                    SearchResutlActivity.StartActivity(context, searchBean, m);
                }

                @Override
                public void onFail() {

                }
            });
        } else if (searchType == SearchType.post) {
            SearchPostActivity.StartActivity(context, m);
        } else if (searchType == SearchType.storeIn) {
            SearchInStoreActivity.StartActivity(context, tag, m);
        } else if (searchType == SearchType.store) {
            SearchStoreActivity.StartActivity(context, m);
        } else if (searchType == SearchType.merchandise) {
            SearchMerchandiseActivity.StartActivity(context, m);
        }
    }

    private void getHotCity(HotWordType hotWordType) {

    }

    /**
     * Skips keywords already in historyList, which holds the entries loaded at startup. Otherwise
     * it appends the keyword plus a comma and rewrites the whole file with historyString. Write
     * errors are printed and ignored.
     */
    void save(String hostory) {
        for (String s : historyList) {
            if (s.equals(hostory)) {
                return;
            }
        }
        historyString += hostory + ",";

        try {
            FileOutputStream fo = openFileOutput(SHARENAME, Context.MODE_PRIVATE);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fo));
            bufferedWriter.write(historyString);
            bufferedWriter.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void clear() {
        try {
            // Opening in MODE_PRIVATE truncates the file, and closing without writing leaves it
            // empty.
            FileOutputStream fo = openFileOutput(SHARENAME, Context.MODE_PRIVATE);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fo));
            bufferedWriter.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the whole file into historyString, joining lines with no separator. If the file is
     * missing or unreadable, the exception is printed and historyString keeps its previous value.
     */
    void read() {
        try {
            FileInputStream fi = openFileInput(SHARENAME);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fi));
            StringBuilder stringBuffer = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            historyString = stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
