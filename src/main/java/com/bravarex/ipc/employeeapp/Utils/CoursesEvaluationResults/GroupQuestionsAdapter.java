/*
 * Lists the questions of one evaluation group, each row showing the question text and its
 * percentage. Tapping a row fetches that question's answers from the server and shows them in a
 * bottom sheet. The tap picks one of two AsyncTasks by question type, and both post the same form
 * fields: the question's identifiers, the course and term given to the constructor, and the token
 * and language read from preferences. On success the multiple-choice task passes answer counts to
 * setUpDialogMultiple, which draws a pie chart, and the note task passes the free-text answers to
 * setUpDialogNote, which lists them. Both tasks share the adapter's one ProgressDialog and send
 * some failure codes to logout or to the hosting activity.
 */
package com.bravarex.ipc.employeeapp.Utils.CoursesEvaluationResults;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.Activities.CourseEvaluationDetailsActivity;
import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class GroupQuestionsAdapter extends RecyclerView.Adapter<GroupQuestionsAdapter.QuestionViewHolder> {
    /**
     * Rows in display order; the adapter position passed to onBindViewHolder indexes straight into
     * this list.
     */
    ArrayList<Question> questions;
    Context context;
    /**
     * Course and term identify the class whose answers are requested; every request copies their
     * values into its form fields.
     */
    EvaluationCourse course;
    String term;
    SharedPreferences.Editor editor;
    /**
     * Only forwarded to Constants.logout when the server answers with a blocking code.
     */
    SharedPreferences mySharedPreferences;
    /**
     * One dialog per adapter, shown by whichever task starts and dismissed in its onPostExecute.
     */
    private ProgressDialog pd;
    private String token;
    private String lang;

    /**
     * Builds the progress dialog up front and reads the token and language once, so every later
     * tap reuses these values instead of reading preferences again.
     */
    public GroupQuestionsAdapter(ArrayList<Question> questions, Context context, SharedPreferences mySharedPreferences, EvaluationCourse course, String term) {
        this.questions = questions;
        this.context = context;
        this.course = course;
        this.term = term;
        this.mySharedPreferences = mySharedPreferences;
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage(context.getString(R.string.progress_dialog_msg));

        // This preferences file is opened by name and is separate from the mySharedPreferences
        // argument; a missing token becomes an empty string and a missing language falls back to
        // "ar".
        SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        lang = sp.getString("language", "ar");
    }

    @Override
    public GroupQuestionsAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v =
                LayoutInflater
                        .from( context )
                        .inflate(R.layout.course_evaluation_report_details_group_subitem, viewGroup, false );
        return new GroupQuestionsAdapter.QuestionViewHolder( v );
    }

    @Override
    public void onBindViewHolder(GroupQuestionsAdapter.QuestionViewHolder questionViewHolder, int i) {
        Question question = questions.get(i);
        questionViewHolder.questionTV.setText(question.getQST_DESC_A());

        questionViewHolder.questionPercentTV.setText(question.getQST_EVEL_PERC());

        // The listener is replaced on every bind, so a recycled row always opens the question now
        // bound to it rather than the one it showed before.
        questionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no task starts and only a toast appears, so the progress
                // dialog is never shown for an offline tap.
                if (Constants.isNetworkAvailable(context)){
                    // Question type "3" holds free-text notes; the others are multiple choice
                    if (question.getQST_TYPE().equals(Question.QUESTION_TYPE_NOTE))
                        new GetEvaluationQuestionAnswersTask_Note(question).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new GetEvaluationQuestionAnswersTask_Multiple(question).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else
                    com.bravarex.ipc.employeeapp.Utils.Constants.showToast(context.getResources().getString(R.string.no_internet_msg), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Turns the per-answer student counts into pie slices and shows them in a rounded bottom
     * sheet; it runs on the main thread from onPostExecute.
     */
    private void setUpDialogMultiple(Question question, ArrayList<MultipleAnswer> multipleAnswers){
        View multipleAnswerSheetView = LayoutInflater.from(this.context)
                .inflate(
                        R.layout.course_evaluation_detail_multiple_question_detail_bottom_sheet,
                        null
                );
        TextView questionTV = multipleAnswerSheetView.findViewById(R.id.question_tv);
        questionTV.setText(question.getQST_DESC_A());
        PieChart pieChart = multipleAnswerSheetView.findViewById(R.id.pie_chart);

        pieChart.setClipToPadding(true);
        pieChart.setRotationEnabled(false);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDrawHoleEnabled(false);
        pieChart.animateY(1000, Easing.EaseInOutQuad);

        // Seven colours are set; MPAndroidChart picks a slice colour by index modulo the list
        // size, so an eighth answer reuses the first colour.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color1));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color2));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color3));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color4));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color5));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color6));
        colors.add(context.getResources().getColor(R.color.eval_question_answe_color7));

        ArrayList<PieEntry> entries = new ArrayList<>();
        for(MultipleAnswer multipleAnswer : multipleAnswers){
            // COUNT_STUDS must be a plain decimal integer string, because Integer.parseInt throws
            // on anything else, including null or an empty string.
            int num = Integer.parseInt(multipleAnswer.getCOUNT_STUDS());
            // The slice size is the student count and its label is the answer text; the icon is
            // never drawn because setDrawIcons(false) is set below.
            entries.add(new PieEntry(num, multipleAnswer.getANS_DESC(), R.drawable.ic_launcher_background));
        }


        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // The legend runs right to left and sits centred below the chart, and with entry labels
        // turned off it is the only place answer texts appear.
        legend.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(2f);

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setIconsOffset(new MPPointF(0, 40));
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);

        // The "#" pattern prints slice values with no decimals, so a count of 12 stored as 12.0f
        // shows as "12" rather than "12.0".
        pieData.setValueFormatter(new IValueFormatter() {
            private DecimalFormat mFormat = new DecimalFormat("#");
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return mFormat.format(value);
            }
        });

        pieChart.setData(pieData);
        // Slices show only their counts; answer names stay in the legend.
        pieChart.setDrawEntryLabels(false);
        // Clears any highlighted slice before the first draw.
        pieChart.highlightValues(null);
        pieChart.invalidate();

        new DialogSheet(this.context)
                .setView(multipleAnswerSheetView)
                .setRoundedCorners(true)
                .show();
    }

    /**
     * Shows each free-text answer as a centred row in a list inside a rounded bottom sheet.
     */
    private void setUpDialogNote(Question question, ArrayList<NoteAnswer> noteAnswers){
        View noteAnswerSheetView = LayoutInflater.from(this.context)
                .inflate(
                        R.layout.course_evaluation_detail_note_question_detail_bottom_sheet,
                        null
                );
        TextView questionTV = noteAnswerSheetView.findViewById(R.id.question_tv);
        questionTV.setText(question.getQST_DESC_A());
        ListView notesLV = noteAnswerSheetView.findViewById(R.id.notes_lv);

        // Replace HTML tags in the notes with spaces
        for(NoteAnswer answer : noteAnswers){
            // The non-greedy pattern removes each tag on its own, so "<b>Good</b> work" becomes "
            // Good  work"; the change is written back into the response objects, and the list
            // below shows the stripped text.
            String desc = answer.getNOTES().replaceAll("\\<.*?\\>", " ");
            answer.setNOTES(desc);
        }
        // ArrayAdapter fills each row from the item's toString, and NoteAnswer.toString returns
        // NOTES, so the rows show the note text.
        ArrayAdapter adapter = new ArrayAdapter<NoteAnswer>(
                this.context,
                android.R.layout.simple_list_item_1,
                noteAnswers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getView(position, convertView, parent));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return setCentered(super.getDropDownView(position, convertView, parent));
            }

            // Depends on android.R.layout.simple_list_item_1 holding a TextView with id text1; a
            // different row layout would need a different lookup.
            private View setCentered(View view) {
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
                return view;
            }
        };
        notesLV.setAdapter(adapter);

        new DialogSheet(this.context)
                .setView(noteAnswerSheetView)
                .setRoundedCorners(true)
                .show();
    }

    /**
     * Looks up the row's two text views once, so binding only sets their text.
     */
    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionTV;
        TextView questionPercentTV;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionTV = itemView.findViewById(R.id.question_tv);
            questionPercentTV = itemView.findViewById(R.id.question_percent_tv);
        }
    }

    /**
     * Requests the per-answer counts of one multiple-choice question; the question is kept so the
     * result can be titled with its text.
     */
    public class GetEvaluationQuestionAnswersTask_Multiple extends AsyncTask<Void, Void, MultipleAnswerResponse> {

        Question question;

        public GetEvaluationQuestionAnswersTask_Multiple(Question question) {
            this.question = question;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request, so the non-cancelable dialog blocks the
            // screen until onPostExecute dismisses it.
            pd.show();
        }

        @Override
        protected MultipleAnswerResponse doInBackground(Void... voids) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://staff-portal.example/eval_questions_details");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String deviceSerial = com.bravarex.ipc.employeeapp.Utils.Constants.getDeviceSerial(context);

                // The server finds the answers by the question's type, number and group together
                // with the course's class type, class, sequence and number and the term; the
                // token, device id and language go with them.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", deviceSerial);
                params.put("lang", lang);
                params.put("eval_type", question.getEVAL_TYPE());
                params.put("question_no", question.getQST_NO());
                params.put("group_no", question.getGROUP_NO());
                params.put("class_type_no", course.getCLASS_TYPE_CODE());
                params.put("class_no", course.getCLASS_NO());
                params.put("course_seq", course.getCRS_SEQ());
                params.put("course_no", course.getCRS_NO());
                params.put("term", term);


                // The fields are encoded by Constants.getQuery and written in Constants.CHARSET as
                // the form body of the POST.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                // For an HTTP error status HttpURLConnection throws an IOException here, which is
                // caught below, so the task returns null.
                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);

                String result = "";
                String data = "";

                // Lines are joined with no separator, so any line breaks in the body are dropped
                // before parsing.
                while (true) {
                    data = bufferedReader.readLine();

                    if (data != null){
                        result +=data;
                    } else
                        break;
                }
                Log.e("asd", result);
                Gson gson = new Gson();
                // Gson maps JSON keys to field names; an empty body gives null, which
                // onPostExecute treats like a failed request.
                return gson.fromJson(result, MultipleAnswerResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released on every path.
                if (conn != null)
                    conn.disconnect();
            }
            return  null;
        }

        /**
         * Back on the main thread; a null result means the request or the parsing failed.
         */
        @Override
        protected void onPostExecute(MultipleAnswerResponse response) {
            super.onPostExecute(response);
            // Dismissed before any check, so the dialog is closed whatever the response holds.
            pd.dismiss();
            if (response == null) {
                com.bravarex.ipc.employeeapp.Utils.Constants.showToast(
                        context.getResources().getString(R.string.something_went_wrong_msg), context
                );
                if (pd != null) pd.dismiss();
                return;
            }

            // Only a result equal to Constants.RESPONSE_SUCCESS opens the chart; its message field
            // is the list of answers.
            if (response.getResult().equals(com.bravarex.ipc.employeeapp.Utils.Constants.RESPONSE_SUCCESS)) {
                setUpDialogMultiple(question, response.getMessage());
            } else {
                Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                // Codes listed in Constants.blockCodes log the user out, and code "8" calls
                // serviceRevoked, which needs the context to be a CourseEvaluationDetailsActivity
                // or the cast throws.
                if (Constants.blockCodes.contains(response.getCode())) {
                    com.bravarex.ipc.employeeapp.Utils.Constants.logout(null, context, lang, token, mySharedPreferences);
                } else if (response.getCode().equals("8")) {
                    ((CourseEvaluationDetailsActivity) context).serviceRevoked();
                }
                if (pd != null) pd.dismiss();
            }
        }
    }

    /**
     * Requests the free-text answers of one note question; it sends the same fields as the
     * multiple-choice task, posts to a different endpoint and parses a NoteAnswerResponse.
     */
    public class GetEvaluationQuestionAnswersTask_Note extends AsyncTask<Void, Void, NoteAnswerResponse> {

        Question question;

        public GetEvaluationQuestionAnswersTask_Note(Question question) {
            this.question = question;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected NoteAnswerResponse doInBackground(Void... voids) {
            try {
                URL url = new URL("https://staff-portal.example/eval_course_note");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                String deviceSerial = com.bravarex.ipc.employeeapp.Utils.Constants.getDeviceSerial(context);

                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("device_id", deviceSerial);
                params.put("lang", lang);
                params.put("eval_type", question.getEVAL_TYPE());
                params.put("question_no", question.getQST_NO());
                params.put("group_no", question.getGROUP_NO());
                params.put("class_type_no", course.getCLASS_TYPE_CODE());
                params.put("class_no", course.getCLASS_NO());
                params.put("course_seq", course.getCRS_SEQ());
                params.put("course_no", course.getCRS_NO());
                params.put("term", term);


                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, Constants.CHARSET));
                writer.write(Constants.getQuery(params));
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                InputStream is = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);

                BufferedReader bufferedReader = new BufferedReader(isr);

                String result = "";
                String data = "";

                while (true) {
                    data = bufferedReader.readLine();

                    if (data != null){
                        result +=data;
                    } else
                        break;
                }
                Log.e("asd", result);
                Gson gson = new Gson();
                // A null result from an empty body or any caught exception shows the generic error
                // toast in onPostExecute.
                return gson.fromJson(result, NoteAnswerResponse.class);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            return  null;
        }

        @Override
        protected void onPostExecute(NoteAnswerResponse response) {
            super.onPostExecute(response);
            pd.dismiss();
            if (response == null) {
                com.bravarex.ipc.employeeapp.Utils.Constants.showToast(
                        context.getResources().getString(R.string.something_went_wrong_msg), context
                );
                if (pd != null) pd.dismiss();
                return;
            }

            // On success the message field is the list of notes handed to setUpDialogNote; failure
            // codes are handled as in the multiple-choice task.
            if (response.getResult().equals(com.bravarex.ipc.employeeapp.Utils.Constants.RESPONSE_SUCCESS)) {
                setUpDialogNote(question, response.getMessage());
            } else {
                Toast.makeText(context, response.getError_message(), Toast.LENGTH_LONG).show();
                if (Constants.blockCodes.contains(response.getCode())) {
                    com.bravarex.ipc.employeeapp.Utils.Constants.logout(null, context, lang, token, mySharedPreferences);
                } else if (response.getCode().equals("8")) {
                    ((CourseEvaluationDetailsActivity) context).serviceRevoked();
                }
                if (pd != null) pd.dismiss();
            }
        }
    }
}
