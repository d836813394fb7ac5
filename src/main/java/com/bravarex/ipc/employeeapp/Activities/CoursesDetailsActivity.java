/*
 * Shows one course passed in the launching Intent under the "course" extra: its title, day, time,
 * room, section, type, status icon and student list. The one-letter day code is turned into a full
 * weekday name. Tapping the room text opens a bottom dialog with that room's building, campus and
 * type. The search view filters students by id or name as the user types, with each filter pass
 * starting from the full studentListModels and handing the matches to
 * StudentListAdapter.updateList.
 */
package com.bravarex.ipc.employeeapp.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bravarex.ipc.employeeapp.R;
import com.bravarex.ipc.employeeapp.Utils.Constants;
import com.bravarex.ipc.employeeapp.Utils.Courses.MyCourseForSemester;
import com.bravarex.ipc.employeeapp.Utils.Courses.StudentForCourseDetails;
import com.bravarex.ipc.employeeapp.Utils.Courses.StudentListAdapter;
import com.bravarex.ipc.employeeapp.Utils.Dialogsheet.DialogSheet;
import com.bravarex.ipc.employeeapp.Utils.RoomLookUp.Room;

import java.util.ArrayList;
import java.util.List;

public class CoursesDetailsActivity extends AppCompatActivity {

    private TextView courseName;
    private TextView courseDay;
    private TextView courseRoom;
    private TextView courseTime;
    private TextView courseID;
    private TextView courseType;
    private TextView courseSection;
    private TextView courseStudents;
    private ImageView courseStatus;
    private RecyclerView recyclerView;
    private List<StudentForCourseDetails> studentListModels;
    private String lang;
    private StudentListAdapter adapter;

    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;
    private String token;
    private Toolbar toolbar;

    private SearchView studentsFilterSearchView;

    private LinearLayout roomLayout;

    private String name, section, room, studentCount, status, day, type;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // As in CoursesActivity, the language is read and applied before setContentView, with "ar"
        // as the default.
        mySharedPreferences = getSharedPreferences(Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        token = mySharedPreferences.getString("token", "");
        lang = mySharedPreferences.getString("language","ar");
        Constants.setFragmentLanguage(context,lang);
        setContentView(R.layout.activity_courses_details);

        bindLayouts();

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The title view is looked up inside the toolbar; it first shows a generic details label,
        // which the course name below then overwrites.
        TextView mTitle = toolbar.findViewById(R.id.txt_courceTitle);
        setSupportActionBar(toolbar);

        mTitle.setText(getResources().getString(R.string.course_datails_title_label));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

       // getExtras() must not be null and must hold a MyCourseForSemester under "course", as
       // CoursesActivity.onCourseSelected puts it there; any other type fails the cast.
       final MyCourseForSemester course = (MyCourseForSemester) getIntent().getExtras().get("course");
       // Kept as the full list that filter searches on every query change.
       studentListModels = course.getStudent_list();
        adapter = new StudentListAdapter(context, studentListModels);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells RecyclerView that content changes don't alter its own size, so
        // list updates from filtering can skip relaying out the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        mTitle.setText(course.getCourse_name());


        // The codes match those CoursesActivity filters by (M, W, N, S, R, T); any other code, F
        // included, falls to the default and shows Friday.
        switch (course.getCourses_day()){
            case "M":{
                courseDay.setText(getString(R.string.monday_full));
                break;
            }
            case "W":{
                courseDay.setText(getString(R.string.wednesday_full));
                break;
            }
            case "N":{
                courseDay.setText(getString(R.string.sunday_full));
                break;
            }
            case "S":{
                courseDay.setText(getString(R.string.saturday_full));
                break;
            }
            case "R":{
                courseDay.setText(getString(R.string.thursday_full));
                break;
            }
            case "T":{
               courseDay.setText(getString(R.string.tuesday_full));
                break;
            }
            default:{
                courseDay.setText(getString(R.string.friday_full));
                break;
            }
        }
        courseRoom.setText(course.getRoom_no());
        // For example, a course with 25 listed students and a class_reg of 30 shows the label
        // followed by " 25/30"; the first number is the size of the student list and the second
        // comes from the course.
        courseStudents.setText(getString(R.string.course_details_no_of_students)+ " " + course.getStudent_list().size() + "/" + course.getClass_reg());
        courseSection.setText(getString(R.string.course_details_section)+ " " + course.getCourse_section());
        courseType.setText(course.getCourse_type());
        courseTime.setText(course.getStart_time() + " - " +course.getEnd_time());
        courseID.setText(course.getCourse_no());
        courseRoom.setText(course.getRoom_no());
        // Each tap inflates a new sheet view, fills it from course.getRoom_location() and shows it
        // in a DialogSheet with rounded corners.
        courseRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Room room = course.getRoom_location();
                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View sheetView = layoutInflater.inflate(R.layout.room_details_bottom_sheet_frag, null);

                TextView roomNoTV = sheetView.findViewById(R.id.room_no);
                TextView buildingNoTV = sheetView.findViewById(R.id.building_name);
                TextView campusNoTV = sheetView.findViewById(R.id.campus_name);
                TextView roomTypeNoTV = sheetView.findViewById(R.id.room_type);

                roomNoTV.setText(room.getRoom_no());
                buildingNoTV.setText(room.getBuilding_name());
                campusNoTV.setText(room.getCampus_name());
                roomTypeNoTV.setText(room.getRoom_type());

                new DialogSheet(CoursesDetailsActivity.this)
                        .setTitle(getString(R.string.course_details_room_details_label))
                        .setView(sheetView)
                        .setRoundedCorners(true)
                        .show();
            }
        });
        Log.e("studs", course.getStudent_list().toString());
        // Only a status equal to Constants.COURSE_STATUS_OPEN gets the open icon; every other
        // value shows the closed icon.
        if(course.getCourse_status().equals(Constants.COURSE_STATUS_OPEN)){
            courseStatus.setImageResource(R.drawable.ic_open);
        }else{
            courseStatus.setImageResource(R.drawable.ic_closed);
        }

        // The max width lets the search view span the row, setIconified(false) expands it so the
        // text field is visible, and clearFocus keeps it from taking focus and raising the
        // keyboard on open.
        studentsFilterSearchView.setMaxWidth(Integer.MAX_VALUE);
        studentsFilterSearchView.setIconified(false);
        studentsFilterSearchView.clearFocus();
        // The built-in close button is overridden so it only clears the query without collapsing
        // the view; the cleared text reaches onQueryTextChange as an empty string.
        ImageView closeButton = studentsFilterSearchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                studentsFilterSearchView.setQuery("", false);
            }
        });

        studentsFilterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Both the query here and each id and name in filter are lowercased, so the match
                // ignores case; an empty query matches every student, since any string contains
                // the empty string.
                filter(s.toLowerCase());
                return false;
            }
        });

    }

    /**
     * Builds a new list of the students whose id or name contains text, keeping their original
     * order, and passes it to the adapter. For example, text "1101" matches an id "21011012",
     * because those four characters appear in it starting at the fourth character.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<StudentForCourseDetails> filteredNames = new ArrayList<>();

        //looping through existing elements
        for (StudentForCourseDetails s : studentListModels) {
            //if the existing elements contains the search input
            if (s.getStudent_id().toLowerCase().contains(text) || s.getStudent_name().toLowerCase().contains(text)) {
                //adding the element to filtered list
                filteredNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.updateList(filteredNames);
    }


    /**
     * Finds every view field used in onCreate; the toolbar must be bound here before onCreate
     * styles it and calls setSupportActionBar.
     */
    private void bindLayouts(){
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.studentList);

        courseName = findViewById(R.id.txt_courceTitle);
        courseDay = findViewById(R.id.txt_courceDay);
        courseRoom = findViewById(R.id.txt_courceRoom);
        courseID = findViewById(R.id.txt_courseID);
        courseTime = findViewById(R.id.txt_courceTime);
        courseStudents = findViewById(R.id.txt_courceStudents);
        courseSection = findViewById(R.id.txt_courceSection);
        courseType = findViewById(R.id.txt_courceType);
        courseStatus = findViewById(R.id.courceStatus);

        studentsFilterSearchView = findViewById(R.id.students_filter_sv);

    }

    String[] studentID = {"21011112", "21011112", "21011112", "21011112", "21011112", "21011112", "21011112", "21011112",
            "21011112", "21011112", "21011112", "21011112"};

    String[] studentName = {"Student One","Student Two", "Student Three", "Student Four",
    "Student One","Student Two", "Student Three", "Student Four",
    "Student Three", "Student Four", "Student Three", "Student Four"};


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar back arrow closes this screen; every item returns true, whether it is
            // handled or not.
            case (android.R.id.home):
                finish();
                break;

        }


        return true;
    }
}
