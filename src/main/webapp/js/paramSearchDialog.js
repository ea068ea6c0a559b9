// Named by the report viewer and data model pages; none of its functions is called by the pages of this build.
