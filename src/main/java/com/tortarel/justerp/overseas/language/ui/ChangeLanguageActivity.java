/*
 * Shows the languages the server offers and lets the user pick one. initView sets up the title,
 * the confirm menu and an empty list with the saved default language marked. initData creates the
 * language view model, loads the language list into the adapter and starts the word-table
 * download. Each download result is saved to the cache, and a successful save closes the screen
 * with RESULT_OK and a changeLanguage flag. changLangViewModel is created in initData, so the
 * click handlers rely on initData having run first.
 */
package com.tortarel.justerp.overseas.language.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.Constants;
import com.tortarel.justerp.app.basesys.models.Languages;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.app.baseui.BaseActivity;
import com.tortarel.justerp.app.baseui.databinding.ActivityBaseListBinding;
import com.tortarel.justerp.app.baseui.utils.ToastUtils;
import com.tortarel.justerp.app.baseview.adapter.BaseRecyclerAdapter;
import com.tortarel.justerp.overseas.language.adapter.LanguageAdapter;
import com.tortarel.justerp.overseas.language.api.LanguageServer;
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel;
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository;
import com.tortarel.justerp.overseas.language.viewmodel.ChangLangViewModel;
import com.tortarel.justerp.overseas.language.viewmodel.ChangeLanguageViewModel;
import com.tortarel.justerp.overseas.network.RetrofitServer;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.Resource;
import com.tortarel.justerp.overseas.network.transform.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeLanguageActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    public LanguageAdapter adapter;
    public RecyclerView listView;
    /**
     * Holds the list and selection logic; defaultViewModel, a ChangLangViewModel, handles the word
     * file path.
     */
    public ChangeLanguageViewModel changLangViewModel;

    @Override
    public void initView() {
         super.initView();

        getTopTitle().setText(getHybridParams("title"));
        getTopMenu().setVisibility(View.VISIBLE);
        // Shrinks the menu icon to 45% on both axes.
        getTopMenu().setScaleX(0.45f);
        getTopMenu().setScaleY(0.45f);
        getTopMenu().setImageResource(R.mipmap.icon_confirm);
        // Clicks on the menu arrive in onClick and are matched by the top_menu id.
        getTopMenu().setOnClickListener(this);


        listView=findViewById(com.tortarel.justerp.app.baseui.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no items; rows are added when the server list arrives.
        adapter=new LanguageAdapter(this, SharedUtil.getDefaultLanguage(), new ArrayList<>());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        ((ChangLangViewModel)defaultViewModel).getWords().observe(this, new Observer<IWordModel>() {
            @Override
            public void onChanged(IWordModel changLangWords) {
            }
        });
        ((ChangLangViewModel)defaultViewModel).setPath("language/default_%1s_word.json");
    }


    @Override
    public void initData() {
        super.initData();


        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes.
        changLangViewModel=ViewModelProviders.of(this).get(ChangeLanguageViewModel.class);
        changLangViewModel.initLanguage(true,false);
        RetrofitServer instance=RetrofitServer.getInstance();
        // The repository is built on the BASE_HOST Retrofit instance; the language list LiveData
        // comes back through the view model.
        LiveData<Resource<BaseResponse<List<Languages>>>> liveData = changLangViewModel.setRepository(
                new LanguagesRepository(
                        BaseContext.getExecutorsUtil(),
                        (LanguageServer) instance.getApiServer(
                                instance.getRetrofit(Constants.Component.BASE_HOST, 0),
                                LanguageServer.class,
                                false)
                )
        ).getLanguages();

        liveData.observe(this, new Observer<Resource<BaseResponse<List<Languages>>>>() {
            @Override
            public void onChanged(Resource<BaseResponse<List<Languages>>> resource) {
                // LOADING emissions are ignored. On success the list is appended, a server failure
                // shows its message, and null data is dropped without notice.
                if(resource.status!= Status.LOADING){
                    if(resource.data!=null){
                        if(resource.data.isSuccess()){
                            adapter.addData(resource.data.getData());
                        }else{
                            ToastUtils.showLong(resource.data.getMessage());
                        }
                    }
                }
            }
        });
        //update language
        download();
    }

    /**
     * update language
     */
    public final void download(){
        changLangViewModel.getMultiLanguage().observe(this, new Observer<Resource<BaseResponse<Map<String, String>>>>() {
            @Override
            public void onChanged(Resource<BaseResponse<Map<String, String>>> downloadLanguage) {
                if(downloadLanguage==null) return;
                switch (downloadLanguage.status){
                    case LOADING:
                        // Any status other than LOADING, success or error, passes its data,
                        // possibly null, to be cached.
                        showLoading(false);
                        break;

                    default:
                        changLangViewModel.save2CacheData(downloadLanguage.data);

                }
            }
        });
        changLangViewModel.saveCacheResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // The loading view is closed after every save result; the screen restarts only
                // when the save returned true.
                closeLoading();

                if(result) {
                    reStart();
                }
            }
        });
    }

    /**
     * Returns the changeLanguage flag to the caller and closes this screen.
     */
    public final void reStart(){
        Intent intent = new Intent();
        intent.putExtra("changeLanguage", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Class getDefaultViewModelClass() {
         return ChangLangViewModel.class;
    }

    @Override
    public ActivityBaseListBinding initBinding() {
        return ActivityBaseListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Only the top menu confirms the choice; every other click goes to the base class.
        if(v.getId()== com.tortarel.justerp.app.basesys.R.id.top_menu){
            changLangViewModel.updateLanguage();
        }else{
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        Languages languages = (Languages) this.adapter.getItem(position);
        // A null language or view model throws NullPointerException, which is caught and printed,
        // so the tap changes nothing further.
        try {
            //手动选择
            this.adapter.updateSelection(languages.getLanguageId());
            this.changLangViewModel.setLanguage(languages);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
